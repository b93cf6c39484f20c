/*
 * JPA entity for a package row in STOCK.COLIS, identified by a ColisPK of depot id and package id.
 * It stores the package number, creation, pickup and delivery dates, and tracking numbers. It
 * links to a required Transporteur, to an optional Identite through a two-column key, and to the
 * Depot named by the key's depot column. Colismouvement rows point back through their colis field.
 * Through CommonEntities it exposes the key as its id and the package number as its display value,
 * and its equality depends only on the key.
 */
package app.stock.model;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "COLIS", catalog = "", schema = "STOCK")
public class Colis implements Serializable, CommonEntities<ColisPK> {
    // Constantes
    private static final long serialVersionUID = 1L;
    // Attributs
    @EmbeddedId
    protected ColisPK colisPK;

    @Column(name = "NUMCOLIS", length = 25)
    private String numcolis;

    @Column(name = "DATECREATION")
    @Temporal(TemporalType.DATE)
    private Date datecreation;

    @Column(name = "DATEPC")
    @Temporal(TemporalType.DATE)
    private Date datepc;

    @Column(name = "DATELIVPREV")
    @Temporal(TemporalType.DATE)
    private Date datelivprev;

    @Column(name = "DATELIVEFF")
    @Temporal(TemporalType.DATE)
    private Date dateliveff;

    @Column(name = "NUMTRACKTRANSPORTEUR", length = 255)
    private String numtracktransporteur;

    @Column(name = "NUMTRACKINTERNE", length = 255)
    private String numtrackinterne;

    /**
     * Declared with the generic Serializable type; this class only stores and returns the value
     * and never reads it.
     */
    @Column(name = "ISLIVRED")
    private Serializable islivred;

    // Liens
    @OneToMany(mappedBy = "colis")
    private Collection<Colismouvement> colismouvementCollection;

    /**
     * nullable = false and optional = false mean a carrier must be set before the package is
     * stored.
     */
    @JoinColumn(name = "IDTRANSPORTEUR", referencedColumnName = "IDTRANSPORTEUR", nullable = false)
    @ManyToOne(optional = false)
    private Transporteur idtransporteur;

    /**
     * Both columns are filled together from the linked Identite's composite key, so the delivery
     * depot and identity always come from one entity; a null link leaves both empty.
     */
    @JoinColumns({
        @JoinColumn(name = "IDDEPOTLIVRAISON", referencedColumnName = "IDDEPOT"),
        @JoinColumn(name = "IDIDENTITELIVRAISON", referencedColumnName = "IDIDENTITE")})
    @ManyToOne
    private Identite identite;

    /**
     * IDDEPOT is also the first key column, so this mapping is read-only; the stored depot comes
     * from colisPK, and changing only this field does not change the row.
     */
    @JoinColumn(name = "IDDEPOT", referencedColumnName = "IDDEPOT", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Depot depot;

    // Constructeurs
    public Colis() {
    }

    /**
     * Gives generic code that works through CommonEntities the same key object as getColisPK.
     */
    @Override
    public ColisPK getId()
    {
        return colisPK;
    }

    /**
     * The package number serves as the display value; it is null when numcolis was never set.
     */
    @Override
    public String getPublicValue()
    {
        return numcolis;
    }


    public Colis(ColisPK colisPK) 
    {
        this.colisPK = colisPK;
    }

    /**
     * Builds the key from its parts, for example new Colis(3, 42) gives iddepot=3 and idcolis=42.
     */
    public Colis(int iddepot, int idcolis) 
    {
        this.colisPK = new ColisPK(iddepot, idcolis);
    }

    // Accesseurs/mutateurs
    public ColisPK getColisPK() {
        return colisPK;
    }

    public void setColisPK(ColisPK colisPK) {
        this.colisPK = colisPK;
    }

    public String getNumcolis() {
        return numcolis;
    }

    public void setNumcolis(String numcolis) {
        this.numcolis = numcolis;
    }

    public Date getDatecreation() {
        return datecreation;
    }

    public void setDatecreation(Date datecreation) {
        this.datecreation = datecreation;
    }

    public Date getDatepc() {
        return datepc;
    }

    public void setDatepc(Date datepc) {
        this.datepc = datepc;
    }

    public Date getDatelivprev() {
        return datelivprev;
    }

    public void setDatelivprev(Date datelivprev) {
        this.datelivprev = datelivprev;
    }

    public Date getDateliveff() {
        return dateliveff;
    }

    public void setDateliveff(Date dateliveff) {
        this.dateliveff = dateliveff;
    }

    public String getNumtracktransporteur() {
        return numtracktransporteur;
    }

    public void setNumtracktransporteur(String numtracktransporteur) {
        this.numtracktransporteur = numtracktransporteur;
    }

    public String getNumtrackinterne() {
        return numtrackinterne;
    }

    public void setNumtrackinterne(String numtrackinterne) {
        this.numtrackinterne = numtrackinterne;
    }

    public Serializable getIslivred() {
        return islivred;
    }

    public void setIslivred(Serializable islivred) {
        this.islivred = islivred;
    }

    public Collection<Colismouvement> getColismouvementCollection() {
        return colismouvementCollection;
    }

    public void setColismouvementCollection(Collection<Colismouvement> colismouvementCollection) {
        this.colismouvementCollection = colismouvementCollection;
    }

    public Transporteur getIdtransporteur() {
        return idtransporteur;
    }

    public void setIdtransporteur(Transporteur idtransporteur) {
        this.idtransporteur = idtransporteur;
    }

    public Identite getIdentite() {
        return identite;
    }

    public void setIdentite(Identite identite) {
        this.identite = identite;
    }

    public Depot getDepot() {
        return depot;
    }

    public void setDepot(Depot depot) {
        this.depot = depot;
    }

    @Override
    public int hashCode() {
        // Hashes only the key, with 0 for a null key, so setting the key after the entity is
        // placed in a HashSet leaves it in the wrong bucket.
        int hash = 0;
        hash += (colisPK != null ? colisPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Colis)) {
            return false;
        }
        Colis other = (Colis) object;
        // Unequal when exactly this key is null or the keys differ; two entities with null keys
        // count as equal, and non-key fields are ignored.
        if ((this.colisPK == null && other.colisPK != null) || (this.colisPK != null && !this.colisPK.equals(other.colisPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "model.Colis[ colisPK=" + colisPK + " ]";
    }
    
}
