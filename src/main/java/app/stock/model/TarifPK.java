/*
 * Composite key of a Tarif row, laid out like StockPK: a depot id and an article id, compared
 * field by field. The hash is the sum of the two ids.
 */
package app.stock.model;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class TarifPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "IDDEPOT", nullable = false)
    private int iddepot;
    @Basic(optional = false)
    @Column(name = "IDARTICLE", nullable = false)
    private int idarticle;

    public TarifPK() {
    }

    public TarifPK(int iddepot, int idarticle) {
        this.iddepot = iddepot;
        this.idarticle = idarticle;
    }

    public int getIddepot() {
        return iddepot;
    }

    public void setIddepot(int iddepot) {
        this.iddepot = iddepot;
    }

    public int getIdarticle() {
        return idarticle;
    }

    public void setIdarticle(int idarticle) {
        this.idarticle = idarticle;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Additive hash: depot 3 with article 7 and depot 7 with article 3 both give 10, and
        // equals separates them.
        hash += (int) iddepot;
        hash += (int) idarticle;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TarifPK)) {
            return false;
        }
        TarifPK other = (TarifPK) object;
        // A key matches only when both the depot id and the article id are equal.
        if (this.iddepot != other.iddepot) {
            return false;
        }
        if (this.idarticle != other.idarticle) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "model.TarifPK[ iddepot=" + iddepot + ", idarticle=" + idarticle + " ]";
    }

}
