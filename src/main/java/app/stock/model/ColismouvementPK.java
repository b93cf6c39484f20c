/*
 * Embeddable composite key for Colismouvement, pairing the depot id with idcm in the non-null
 * IDDEPOT and IDCM columns. Equality compares both ints, and the hash is their sum.
 */
package app.stock.model;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ColismouvementPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "IDDEPOT", nullable = false)
    private int iddepot;
    @Basic(optional = false)
    @Column(name = "IDCM", nullable = false)
    private int idcm;

    public ColismouvementPK() {
    }

    public ColismouvementPK(int iddepot, int idcm) {
        this.iddepot = iddepot;
        this.idcm = idcm;
    }

    public int getIddepot() {
        return iddepot;
    }

    public void setIddepot(int iddepot) {
        this.iddepot = iddepot;
    }

    public int getIdcm() {
        return idcm;
    }

    public void setIdcm(int idcm) {
        this.idcm = idcm;
    }

    @Override
    public int hashCode() {
        // Adding the ids makes (2,7) and (7,2) collide at 9, which equals then separates.
        int hash = 0;
        hash += (int) iddepot;
        hash += (int) idcm;
        return hash;
    }

    /**
     * Both ints must match; the instanceof check returns false for null or for an object of
     * another type.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ColismouvementPK)) {
            return false;
        }
        ColismouvementPK other = (ColismouvementPK) object;
        if (this.iddepot != other.iddepot) {
            return false;
        }
        if (this.idcm != other.idcm) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "model.ColismouvementPK[ iddepot=" + iddepot + ", idcm=" + idcm + " ]";
    }
    
}
