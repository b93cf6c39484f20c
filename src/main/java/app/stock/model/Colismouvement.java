/*
 * JPA entity for a row of STOCK.COLISMOUVEMENT, keyed by a ColismouvementPK of depot id and its
 * own idcm. Each row can link a Mouvement and a Colis, each through a two-column foreign key that
 * carries its own depot column, and it reads its Depot from the key's IDDEPOT column. It fulfils
 * CommonEntities with its key and an empty display value, and equality and hashing follow the key
 * alone.
 */
package app.stock.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "COLISMOUVEMENT", catalog = "", schema = "STOCK")
public class Colismouvement implements Serializable, CommonEntities<ColismouvementPK> {
    // Constantes
    private static final long serialVersionUID = 1L;

    // Attributs
    @EmbeddedId
    protected ColismouvementPK colismouvementPK;

    /**
     * Declared with the generic Serializable type; no code here reads it.
     */
    @Column(name = "FALSEVALUE")
    private Serializable falsevalue;

    // Liens
    @JoinColumns({
        // IDDEPOTMVT and IDMOUVEMENT together match the Mouvement composite key, so the movement's
        // depot may differ from this row's IDDEPOT.
        @JoinColumn(name = "IDDEPOTMVT", referencedColumnName = "IDDEPOT"),
        @JoinColumn(name = "IDMOUVEMENT", referencedColumnName = "IDMOUVEMENT")})
    @ManyToOne
    private Mouvement mouvement;

    /**
     * Read-only because IDDEPOT already belongs to the key; the value written comes from
     * colismouvementPK.
     */
    @JoinColumn(name = "IDDEPOT", referencedColumnName = "IDDEPOT", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Depot depot;

    /**
     * IDDEPOTCOLIS and IDCOLISCOLIS are filled from the linked Colis key; this is the owning side
     * of Colis.colismouvementCollection, so the link is stored only through this field.
     */
    @JoinColumns({
        @JoinColumn(name = "IDDEPOTCOLIS", referencedColumnName = "IDDEPOT"),
        @JoinColumn(name = "IDCOLISCOLIS", referencedColumnName = "IDCOLIS")})
    @ManyToOne
    private Colis colis;

    // Constructeurs
    public Colismouvement() {
    }

    public Colismouvement(ColismouvementPK colismouvementPK) 
    {
        this.colismouvementPK = colismouvementPK;
    }

    @Override
    public ColismouvementPK getId()
    {
        return colismouvementPK;
    }

    /**
     * Always returns an empty string, so generic display code has no number to show for these
     * rows.
     */
    @Override
    public String getPublicValue()
    {
        return "";
    }

    /**
     * For example, new Colismouvement(2, 7) builds the key iddepot=2 and idcm=7.
     */
    public Colismouvement(int iddepot, int idcm)
    {
        this.colismouvementPK = new ColismouvementPK(iddepot, idcm);
    }

    // Accesseurs - Mutateurs
    public ColismouvementPK getColismouvementPK() {
        return colismouvementPK;
    }

    public void setColismouvementPK(ColismouvementPK colismouvementPK) {
        this.colismouvementPK = colismouvementPK;
    }

    public Serializable getFalsevalue() {
        return falsevalue;
    }

    public void setFalsevalue(Serializable falsevalue) {
        this.falsevalue = falsevalue;
    }

    public Mouvement getMouvement() {
        return mouvement;
    }

    public void setMouvement(Mouvement mouvement) {
        this.mouvement = mouvement;
    }

    public Depot getDepot() {
        return depot;
    }

    public void setDepot(Depot depot) {
        this.depot = depot;
    }

    public Colis getColis() {
        return colis;
    }

    public void setColis(Colis colis) {
        this.colis = colis;
    }

    @Override
    public int hashCode() {
        // Key-only hash; a null key gives 0.
        int hash = 0;
        hash += (colismouvementPK != null ? colismouvementPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Colismouvement)) {
            return false;
        }
        Colismouvement other = (Colismouvement) object;
        // Two rows with null keys compare equal; otherwise the keys decide.
        if ((this.colismouvementPK == null && other.colismouvementPK != null) || (this.colismouvementPK != null && !this.colismouvementPK.equals(other.colismouvementPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "model.Colismouvement[ colismouvementPK=" + colismouvementPK + " ]";
    }
    
}
