/*
 * Maps a row of STOCK.LIGNEMOUVEMENTVENTE, a sales movement line for one article identified by
 * depot and line id. Besides the quantity, each row holds two unit prices, a rate and an integer
 * PV value. It links to an optional parent Mouvement, the owning Depot and a required Article.
 * Only the embedded key drives equals and hashCode, and getPublicValue returns the same fixed
 * value for every row.
 */
package app.stock.model;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "LIGNEMOUVEMENTVENTE", catalog = "", schema = "STOCK")
public class Lignemouvementvente implements Serializable, CommonEntities<LignemouvementventePK> {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected LignemouvementventePK lignemouvementventePK;
    @Column(name = "QTE")
    private Integer qte;
    /**
     * Both prices use precision 10 and scale 5, so at most five integer digits, for example
     * 99999.99999.
     */
    @Column(name = "PUAHT", precision = 10, scale = 5)
    private BigDecimal puaht;
    @Column(name = "PUVHT", precision = 10, scale = 5)
    private BigDecimal puvht;
    /**
     * Precision equals scale here, which leaves no integer digits, so the mapping fits only values
     * whose magnitude is below 1, such as 0.2.
     */
    @Column(name = "TX", precision = 5, scale = 5)
    private BigDecimal tx;
    @Column(name = "PV")
    private Integer pv;
    /**
     * Joins on Mouvement's IDDEPOT and IDMOUVEMENT through two columns that are always set
     * together.
     */
    @JoinColumns({
        @JoinColumn(name = "IDDEPOTMOUVEMENT", referencedColumnName = "IDDEPOT"),
        @JoinColumn(name = "IDMOUVEMENTMOUVEMENT", referencedColumnName = "IDMOUVEMENT")})
    @ManyToOne
    private Mouvement mouvement;
    /**
     * Read-only view of the IDDEPOT column, which the embedded key writes; to change the depot,
     * change the key's iddepot, not this field.
     */
    @JoinColumn(name = "IDDEPOT", referencedColumnName = "IDDEPOT", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Depot depot;
    /**
     * With optional = false and nullable = false, a row cannot be saved without an article.
     */
    @JoinColumn(name = "IDARTICLE", referencedColumnName = "IDARTICLE", nullable = false)
    @ManyToOne(optional = false)
    private Article idarticle;

    public Lignemouvementvente() {
    }

    @Override
    public LignemouvementventePK getId() {
        return lignemouvementventePK;
    }

    @Override
    public String getPublicValue() {
        return "";
    }
    
    public Lignemouvementvente(LignemouvementventePK lignemouvementventePK) {
        this.lignemouvementventePK = lignemouvementventePK;
    }

    /**
     * Wraps the two ids in a new key; neither part has a generation annotation, so the caller
     * supplies both.
     */
    public Lignemouvementvente(int iddepot, int idlignemouvementvente) {
        this.lignemouvementventePK = new LignemouvementventePK(iddepot, idlignemouvementvente);
    }

    public LignemouvementventePK getLignemouvementventePK() {
        return lignemouvementventePK;
    }

    public void setLignemouvementventePK(LignemouvementventePK lignemouvementventePK) {
        this.lignemouvementventePK = lignemouvementventePK;
    }

    public Integer getQte() {
        return qte;
    }

    public void setQte(Integer qte) {
        this.qte = qte;
    }

    public BigDecimal getPuaht() {
        return puaht;
    }

    public void setPuaht(BigDecimal puaht) {
        this.puaht = puaht;
    }

    public BigDecimal getPuvht() {
        return puvht;
    }

    public void setPuvht(BigDecimal puvht) {
        this.puvht = puvht;
    }

    public BigDecimal getTx() {
        return tx;
    }

    public void setTx(BigDecimal tx) {
        this.tx = tx;
    }

    public Integer getPv() {
        return pv;
    }

    public void setPv(Integer pv) {
        this.pv = pv;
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

    public Article getIdarticle() {
        return idarticle;
    }

    public void setIdarticle(Article idarticle) {
        this.idarticle = idarticle;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Without a key the hash is 0; otherwise it is the sum computed by the key.
        hash += (lignemouvementventePK != null ? lignemouvementventePK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Lignemouvementvente)) {
            return false;
        }
        Lignemouvementvente other = (Lignemouvementvente) object;
        // Two null keys compare equal; a set key is compared by value against the other's key.
        if ((this.lignemouvementventePK == null && other.lignemouvementventePK != null) || (this.lignemouvementventePK != null && !this.lignemouvementventePK.equals(other.lignemouvementventePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "model.Lignemouvementvente[ lignemouvementventePK=" + lignemouvementventePK + " ]";
    }

}
