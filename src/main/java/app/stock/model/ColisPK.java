/*
 * Embeddable composite key for Colis, pairing the depot id with the package id in the non-null
 * IDDEPOT and IDCOLIS columns. Equality compares both ints, and the hash is their sum.
 */
package app.stock.model;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ColisPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "IDDEPOT", nullable = false)
    private int iddepot;
    @Basic(optional = false)
    @Column(name = "IDCOLIS", nullable = false)
    private int idcolis;

    public ColisPK() {
    }

    public ColisPK(int iddepot, int idcolis) {
        this.iddepot = iddepot;
        this.idcolis = idcolis;
    }

    public int getIddepot() {
        return iddepot;
    }

    public void setIddepot(int iddepot) {
        this.iddepot = iddepot;
    }

    public int getIdcolis() {
        return idcolis;
    }

    public void setIdcolis(int idcolis) {
        this.idcolis = idcolis;
    }

    @Override
    public int hashCode() {
        // The sum lets (3,42) and (42,3) share hash 45 while equals keeps them apart.
        int hash = 0;
        hash += (int) iddepot;
        hash += (int) idcolis;
        return hash;
    }

    /**
     * Exact class match is not required: any ColisPK subclass with the same two ids compares
     * equal.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ColisPK)) {
            return false;
        }
        ColisPK other = (ColisPK) object;
        if (this.iddepot != other.iddepot) {
            return false;
        }
        if (this.idcolis != other.idcolis) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "model.ColisPK[ iddepot=" + iddepot + ", idcolis=" + idcolis + " ]";
    }
}
