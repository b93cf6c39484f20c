/*
 * Embeddable two-part key for Facture, made of a depot id and a facture id, both stored in int
 * columns that cannot be null. Instances are equal when both values match, and the hash is the sum
 * of the two values.
 */
package app.stock.model;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;

@Embeddable
public class FacturePK implements Serializable {
    @Basic(optional = false)
    @Column(name = "IDDEPOT", nullable = false)
    private int iddepot;
    @Basic(optional = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "IDFACTURE", nullable = false)
    private int idfacture;

    /**
     * Leaves both ids at 0, the default for int, so any two keys built this way are equal.
     */
    public FacturePK() {
    }

    public FacturePK(int iddepot, int idfacture) {
        this.iddepot = iddepot;
        this.idfacture = idfacture;
    }

    public int getIddepot() {
        return iddepot;
    }

    public void setIddepot(int iddepot) {
        this.iddepot = iddepot;
    }

    public int getIdfacture() {
        return idfacture;
    }

    public void setIdfacture(int idfacture) {
        this.idfacture = idfacture;
    }

    /**
     * Adds the two ids, and int overflow simply wraps around; the keys (2, 3) and (3, 2) both hash
     * to 5, and equals then tells them apart.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (int) iddepot;
        hash += (int) idfacture;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof FacturePK)) {
            return false;
        }
        // Both fields are primitives, so they are compared with != and there is no null case to
        // handle.
        FacturePK other = (FacturePK) object;
        if (this.iddepot != other.iddepot) {
            return false;
        }
        if (this.idfacture != other.idfacture) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints both parts, for example model.FacturePK[ iddepot=1, ididentite=42 ] with
        // idfacture in place of ididentite.
        return "model.FacturePK[ iddepot=" + iddepot + ", idfacture=" + idfacture + " ]";
    }

}
