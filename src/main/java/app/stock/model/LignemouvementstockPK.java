/*
 * Two-int composite identifier embedded in Lignemouvementstock, pairing the depot id with the
 * movement line id, both mapped to non-null columns. equals needs both fields to match, and
 * hashCode adds them.
 */
package app.stock.model;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;

@Embeddable
public class LignemouvementstockPK implements Serializable {

    @Basic(optional = false)
    @Column(name = "IDDEPOT", nullable = false)
    private int iddepot;
    /**
     * Annotated for identity generation on IDLIGNEMOUVEMENTSTOCK; the int defaults to 0 until a
     * value is set.
     */
    @Basic(optional = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "IDLIGNEMOUVEMENTSTOCK", nullable = false)
    private int idlignemouvementstock;

    public LignemouvementstockPK() {
    }

    /**
     * Sets both parts directly, while the no-argument constructor that JPA uses leaves both at 0
     * until the fields are filled.
     */
    public LignemouvementstockPK(int iddepot, int idlignemouvementstock) {
        this.iddepot = iddepot;
        this.idlignemouvementstock = idlignemouvementstock;
    }

    public int getIddepot() {
        return iddepot;
    }

    public void setIddepot(int iddepot) {
        this.iddepot = iddepot;
    }

    public int getIdlignemouvementstock() {
        return idlignemouvementstock;
    }

    public void setIdlignemouvementstock(int idlignemouvementstock) {
        this.idlignemouvementstock = idlignemouvementstock;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The sum wraps on int overflow; key (4, 10) gives 14.
        hash += (int) iddepot;
        hash += (int) idlignemouvementstock;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof LignemouvementstockPK)) {
            return false;
        }
        LignemouvementstockPK other = (LignemouvementstockPK) object;
        // A difference in either part makes the keys unequal.
        if (this.iddepot != other.iddepot) {
            return false;
        }
        if (this.idlignemouvementstock != other.idlignemouvementstock) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "model.LignemouvementstockPK[ iddepot=" + iddepot + ", idlignemouvementstock=" + idlignemouvementstock + " ]";
    }

}
