/*
 * Maps one movement row of STOCK.MOUVEMENT, keyed by MouvementPK, which combines the depot id with
 * a movement id. A movement holds an int type code, a closed flag, a date, a note, an optional
 * link to a Facture, and three child collections that are owned from the child side. The depot
 * association reads the key's IDDEPOT column read-only, so the key fixes the depot. Equality and
 * hashing use only the key.
 */
package app.stock.model;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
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
@Table(name = "MOUVEMENT", catalog = "", schema = "STOCK")
public class Mouvement implements Serializable, CommonEntities<MouvementPK> {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    protected MouvementPK mouvementPK;

    /**
     * Stored as a primitive int and required by the column. Nothing in this class checks the value
     * against TypeMouvement, so any int is accepted.
     */
    @Basic(optional = false)
    @Column(name = "TYPEMOUVEMENT", nullable = false)
    private int typemouvement;

    @Column(name = "ISCLOSED")
    private Boolean isclosed;
    /**
     * Only the date part is stored because of TemporalType.DATE, so any time of day set on this
     * Date is not kept.
     */
    @Column(name = "DATEEMVT")
    @Temporal(TemporalType.DATE)
    private Date dateemvt;
    @Column(name = "NOTE", length = 255)
    private String note;

    /**
     * Two-column foreign key to Facture, where IDDEPOTFACTURE and IDFACTUREFACTURE match Facture's
     * IDDEPOT and IDFACTURE. Unlike depot, this link is writable and may be null.
     */
    @JoinColumns({
        @JoinColumn(name = "IDDEPOTFACTURE", referencedColumnName = "IDDEPOT"),
        @JoinColumn(name = "IDFACTUREFACTURE", referencedColumnName = "IDFACTURE")})
    @ManyToOne
    private Facture facture;

    /**
     * Marked not insertable and not updatable because IDDEPOT is already written through
     * mouvementPK. To move a movement to another depot, change the key rather than this field.
     */
    @JoinColumn(name = "IDDEPOT", referencedColumnName = "IDDEPOT", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Depot depot;
    /**
     * Because of mappedBy, the mouvement field of each Lignemouvementstock is the owning side, so
     * adding an item to this collection alone stores nothing. Removing the Mouvement through the
     * entity manager also removes these lines. The colis and vente collections have no cascade.
     */
    @OneToMany(cascade = CascadeType.REMOVE, mappedBy = "mouvement")
    private Collection<Lignemouvementstock> lignemouvementstockCollection;
    @OneToMany(mappedBy = "mouvement")
    private Collection<Colismouvement> colismouvementCollection;
    @OneToMany(mappedBy = "mouvement")
    private Collection<Lignemouvementvente> lignemouvementventeCollection;

    /**
     * Integer codes for kinds of movement: FromCommande is 0 and STOCK_UPDATE is 1, and
     * getNumTypeMouvement returns the code. The typemouvement field holds a plain int that is not
     * tied to this enum.
     */
    public enum TypeMouvement {

        FromCommande(0), STOCK_UPDATE(1);
        private Integer typeMouvement;

        private TypeMouvement(Integer typeMouvement) {
            this.typeMouvement = typeMouvement;
        }

        public Integer getNumTypeMouvement() {
            return typeMouvement;
        }

    }

    public Mouvement() {
    }

    @Override
    public MouvementPK getId() {
        return mouvementPK;
    }

    @Override
    public String getPublicValue() {
        return "";
    }

    public Mouvement(MouvementPK mouvementPK) {
        this.mouvementPK = mouvementPK;
    }

    public Mouvement(MouvementPK mouvementPK, int typemouvement) {
        this.mouvementPK = mouvementPK;
        this.typemouvement = typemouvement;
    }

    /**
     * Builds the key from the depot id and then the movement id. typemouvement stays 0 until it is
     * set.
     */
    public Mouvement(int iddepot, int idmouvement) {
        this.mouvementPK = new MouvementPK(iddepot, idmouvement);
    }

    public MouvementPK getMouvementPK() {
        return mouvementPK;
    }

    public void setMouvementPK(MouvementPK mouvementPK) {
        this.mouvementPK = mouvementPK;
    }

    public int getTypemouvement() {
        return typemouvement;
    }

    public void setTypemouvement(int typemouvement) {
        this.typemouvement = typemouvement;
    }

    public Boolean getIsclosed() {
        return isclosed;
    }

    public void setIsclosed(Boolean isclosed) {
        this.isclosed = isclosed;
    }

    public Date getDateemvt() {
        return dateemvt;
    }

    public void setDateemvt(Date dateemvt) {
        this.dateemvt = dateemvt;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Facture getFacture() {
        return facture;
    }

    public void setFacture(Facture facture) {
        this.facture = facture;
    }

    public Depot getDepot() {
        return depot;
    }

    public void setDepot(Depot depot) {
        this.depot = depot;
    }

    public Collection<Lignemouvementstock> getLignemouvementstockCollection() {
        return lignemouvementstockCollection;
    }

    public void setLignemouvementstockCollection(Collection<Lignemouvementstock> lignemouvementstockCollection) {
        this.lignemouvementstockCollection = lignemouvementstockCollection;
    }

    public Collection<Colismouvement> getColismouvementCollection() {
        return colismouvementCollection;
    }

    public void setColismouvementCollection(Collection<Colismouvement> colismouvementCollection) {
        this.colismouvementCollection = colismouvementCollection;
    }

    public Collection<Lignemouvementvente> getLignemouvementventeCollection() {
        return lignemouvementventeCollection;
    }

    public void setLignemouvementventeCollection(Collection<Lignemouvementvente> lignemouvementventeCollection) {
        this.lignemouvementventeCollection = lignemouvementventeCollection;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (mouvementPK != null ? mouvementPK.hashCode() : 0);
        return hash;
    }

    /**
     * Equal when the keys are equal, so two movements whose keys are both null also compare equal.
     * A null argument or one that is not a Mouvement gives false.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Mouvement)) {
            return false;
        }
        Mouvement other = (Mouvement) object;
        if ((this.mouvementPK == null && other.mouvementPK != null) || (this.mouvementPK != null && !this.mouvementPK.equals(other.mouvementPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "model.Mouvement[ mouvementPK=" + mouvementPK + " ]";
    }

}
