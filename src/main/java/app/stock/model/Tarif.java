/*
 * Maps a row of STOCK.TARIF: the puaht and puvht prices of one article in one depot, with an
 * optional tax. The row is keyed by TarifPK (depot id, article id), and the depot and article
 * relations read those key columns back. Equality, hash and toString go through the key.
 */
package app.stock.model;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "TARIF", catalog = "", schema = "STOCK")
public class Tarif implements Serializable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected TarifPK tarifPK;
    /**
     * Precision 10 and scale 5 leave five digits before the point, so the largest value that fits
     * is 99999.99999.
     */
    @Column(name = "PUAHT", precision = 10, scale = 5)
    private BigDecimal puaht;
    @Column(name = "PUVHT", precision = 10, scale = 5)
    private BigDecimal puvht;
    /**
     * Plain many-to-one without optional=false, so a Tarif may have no tax; this is the owning
     * side of Tax.tarifCollection.
     */
    @JoinColumn(name = "IDTAXVENTE", referencedColumnName = "IDTAX")
    @ManyToOne
    private Tax idtaxvente;
    /**
     * Read-only relation: IDDEPOT is written through tarifPK, so setting depot alone does not
     * change the stored key.
     */
    @JoinColumn(name = "IDDEPOT", referencedColumnName = "IDDEPOT", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Depot depot;
    /**
     * Read-only like depot: IDARTICLE comes from tarifPK.
     */
    @JoinColumn(name = "IDARTICLE", referencedColumnName = "IDARTICLE", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Article article;

    public Tarif() {
    }

    public Tarif(TarifPK tarifPK) {
        this.tarifPK = tarifPK;
    }

    public TarifPK getTarifPK() {
        return tarifPK;
    }

    public void setTarifPK(TarifPK tarifPK) {
        this.tarifPK = tarifPK;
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

    public Tax getIdtaxvente() {
        return idtaxvente;
    }

    public void setIdtaxvente(Tax idtaxvente) {
        this.idtaxvente = idtaxvente;
    }

    public Depot getDepot() {
        return depot;
    }

    public void setDepot(Depot depot) {
        this.depot = depot;
    }

    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (tarifPK != null ? tarifPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Tarif)) {
            return false;
        }
        Tarif other = (Tarif) object;
        // Equal when both keys are null or the keys are equal.
        if ((this.tarifPK == null && other.tarifPK != null) || (this.tarifPK != null && !this.tarifPK.equals(other.tarifPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "model.Tarif[ tarifPK=" + tarifPK + " ]";
    }

}
