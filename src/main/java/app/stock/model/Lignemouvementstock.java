/*
 * Maps a row of STOCK.LIGNEMOUVEMENTSTOCK, a stock movement line for one article, keyed by depot
 * and line id. Each row records a movement type code and the quantities before and after the
 * movement. It also holds an optional parent Mouvement and separate source and destination depots,
 * beside the depot that owns the key. The nested TYPE_MOUVEMENT enum turns named movement kinds
 * into the integer code stored in IDTYPEMOUVEMENTSTOCK, and equality and hashing depend on the
 * embedded key alone.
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
@Table(name = "LIGNEMOUVEMENTSTOCK", catalog = "", schema = "STOCK")
public class Lignemouvementstock implements Serializable, CommonEntities<LignemouvementstockPK> {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected LignemouvementstockPK lignemouvementstockPK;
    /**
     * Stored as a plain integer; values set through the enum overload are 0 or 1, but the Integer
     * setter accepts any value, including null.
     */
    @Column(name = "IDTYPEMOUVEMENTSTOCK")
    private Integer idtypemouvementstock;
    /**
     * Neither quantity is computed here, so callers set both QTEAVANT and QTEAPRES themselves.
     */
    @Column(name = "QTEAVANT")
    private Integer qteavant;
    @Column(name = "QTEAPRES")
    private Integer qteapres;
    /**
     * Composite foreign key to Mouvement's IDDEPOT and IDMOUVEMENT columns; both columns are
     * written together from the linked Mouvement.
     */
    @JoinColumns({
        @JoinColumn(name = "IDDEPOTMOUVEMENT", referencedColumnName = "IDDEPOT"),
        @JoinColumn(name = "IDMOUVEMENTMOUVEMENT", referencedColumnName = "IDMOUVEMENT")})
    @ManyToOne
    private Mouvement mouvement;
    /**
     * Shares the IDDEPOT column with the embedded key and is marked not insertable and not
     * updatable, so the stored depot comes from lignemouvementstockPK and calling setDepot alone
     * does not change the row.
     */
    @JoinColumn(name = "IDDEPOT", referencedColumnName = "IDDEPOT", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Depot depot;
    /**
     * Source and destination are separate optional depot links, each in its own column and
     * independent of the owning depot.
     */
    @JoinColumn(name = "IDDEPOTSOURCE", referencedColumnName = "IDDEPOT")
    @ManyToOne
    private Depot iddepotsource;
    @JoinColumn(name = "IDDEPOTDESTINATION", referencedColumnName = "IDDEPOT")
    @ManyToOne
    private Depot iddepotdestination;
    @JoinColumn(name = "IDARTICLE", referencedColumnName = "IDARTICLE", nullable = false)
    @ManyToOne(optional = false)
    private Article idarticle;

    //entité non persitent
    public static enum TYPE_MOUVEMENT {
        /**
         * Each constant carries the code that setIdtypemouvementstock(TYPE_MOUVEMENT) stores:
         * FROM_FACTURE is 0 and STOCK_UPDATE is 1.
         */
        FROM_FACTURE(0),
        STOCK_UPDATE(1);

        /**
         * Left package-private so that the setter in the enclosing class can read it directly.
         */
        int typeMvt;

        private TYPE_MOUVEMENT(int typeMvt) {
            this.typeMvt = typeMvt;
        }

    }

    public Lignemouvementstock() {
    }

    @Override
    public LignemouvementstockPK getId() {
        return lignemouvementstockPK;
    }

    @Override
    public String getPublicValue() {
        return "";
    }

    public Lignemouvementstock(LignemouvementstockPK lignemouvementstockPK) {
        this.lignemouvementstockPK = lignemouvementstockPK;
    }

    public Lignemouvementstock(int iddepot, int idlignemouvementstock) {
        this.lignemouvementstockPK = new LignemouvementstockPK(iddepot, idlignemouvementstock);
    }

    public LignemouvementstockPK getLignemouvementstockPK() {
        return lignemouvementstockPK;
    }

    public void setLignemouvementstockPK(LignemouvementstockPK lignemouvementstockPK) {
        this.lignemouvementstockPK = lignemouvementstockPK;
    }

    public Integer getIdtypemouvementstock() {
        return idtypemouvementstock;
    }

    public void setIdtypemouvementstock(Integer idtypemouvementstock) {
        this.idtypemouvementstock = idtypemouvementstock;
    }

    /**
     * Stores the enum's code, so STOCK_UPDATE becomes 1; a null argument throws
     * NullPointerException when typeMvt is read.
     */
    public void setIdtypemouvementstock(TYPE_MOUVEMENT typemouvementstock) {
        this.idtypemouvementstock = typemouvementstock.typeMvt;
    }

    public Integer getQteavant() {
        return qteavant;
    }

    public void setQteavant(Integer qte) {
        this.qteavant = qte;
    }

    public Integer getQteapres() {
        return qteapres;
    }

    public void setQteapres(Integer qte) {
        this.qteapres = qte;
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

    public Depot getIddepotsource() {
        return iddepotsource;
    }

    public void setIddepotsource(Depot iddepotsource) {
        this.iddepotsource = iddepotsource;
    }

    public Depot getIddepotdestination() {
        return iddepotdestination;
    }

    public void setIddepotdestination(Depot iddepotdestination) {
        this.iddepotdestination = iddepotdestination;
    }

    public Article getIdarticle() {
        return idarticle;
    }

    public void setIdarticle(Article idarticle) {
        this.idarticle = idarticle;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A missing key hashes to 0; otherwise the key's own sum-based hash is used.
        hash += (lignemouvementstockPK != null ? lignemouvementstockPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Lignemouvementstock)) {
            return false;
        }
        Lignemouvementstock other = (Lignemouvementstock) object;
        // Two null keys count as equal; otherwise the keys must match by value.
        if ((this.lignemouvementstockPK == null && other.lignemouvementstockPK != null) || (this.lignemouvementstockPK != null && !this.lignemouvementstockPK.equals(other.lignemouvementstockPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "model.Lignemouvementstock[ lignemouvementstockPK=" + lignemouvementstockPK + " ]";
    }

}
