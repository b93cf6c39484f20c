/*
 * Maps a row of STOCK.STOCK: the quantities of one article held in one depot. The row is keyed by
 * StockPK (depot id, article id), and the depot and article relations reuse those same key
 * columns. Equality, hash and toString all go through the key.
 */
package app.stock.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "STOCK", catalog = "", schema = "STOCK")
public class Stock implements Serializable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected StockPK stockPK;
    @Column(name = "QTECOURANTE")
    private Integer qtecourante;
    @Column(name = "QTEINITIAL")
    private Integer qteinitial;
    @Column(name = "QTEALARME1")
    private Integer qtealarme1;
    /**
     * insertable and updatable are false because stockPK already writes IDDEPOT, so changing depot
     * alone does not move the row; set stockPK to match.
     */
    @JoinColumn(name = "IDDEPOT", referencedColumnName = "IDDEPOT", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Depot depot;
    /**
     * Same rule as depot: the article relation is read-only, and IDARTICLE comes from stockPK.
     */
    @JoinColumn(name = "IDARTICLE", referencedColumnName = "IDARTICLE", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Article article;

    public Stock() {
    }

    public Stock(StockPK stockPK) {
        this.stockPK = stockPK;
    }

    public StockPK getStockPK() {
        return stockPK;
    }

    public void setStockPK(StockPK stockPK) {
        this.stockPK = stockPK;
    }

    public Integer getQtecourante() {
        return qtecourante;
    }

    public void setQtecourante(Integer qtecourante) {
        this.qtecourante = qtecourante;
    }

    public Integer getQteinitial() {
        return qteinitial;
    }

    public void setQteinitial(Integer qteinitial) {
        this.qteinitial = qteinitial;
    }

    public Integer getQtealarme1() {
        return qtealarme1;
    }

    public void setQtealarme1(Integer qtealarme1) {
        this.qtealarme1 = qtealarme1;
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
        hash += (stockPK != null ? stockPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Stock)) {
            return false;
        }
        Stock other = (Stock) object;
        // Two rows are equal when their keys are equal, or when both keys are null.
        if ((this.stockPK == null && other.stockPK != null) || (this.stockPK != null && !this.stockPK.equals(other.stockPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "model.Stock[ stockPK=" + stockPK + " ]";
    }

}
