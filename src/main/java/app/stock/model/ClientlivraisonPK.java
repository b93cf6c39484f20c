/*
 * Embeddable composite key pairing a depot id with an idcl value, mapped to the non-null IDDEPOT
 * and IDCL columns. Equality and hashing both use the two ints, so keys with the same pair match
 * in hash collections and persistence lookups.
 */
package app.stock.model;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ClientlivraisonPK implements Serializable {

    @Basic(optional = false)
    @Column(name = "IDDEPOT", nullable = false)
    private int iddepot;
    @Basic(optional = false)
    @Column(name = "IDCL", nullable = false)
    private int idcl;

    /**
     * JPA needs this no-argument constructor to build the key when reading rows; both ids start at
     * 0 until set.
     */
    public ClientlivraisonPK() {
    }

    public ClientlivraisonPK(int iddepot, int idcl) {
        this.iddepot = iddepot;
        this.idcl = idcl;
    }

    public int getIddepot() {
        return iddepot;
    }

    public void setIddepot(int iddepot) {
        this.iddepot = iddepot;
    }

    public int getIdcl() {
        return idcl;
    }

    public void setIdcl(int idcl) {
        this.idcl = idcl;
    }

    @Override
    public int hashCode() {
        // Adds the two ids, so (1,2) and (2,1) both hash to 3 while equals still tells them apart;
        // a very large sum wraps in int arithmetic.
        int hash = 0;
        hash += (int) iddepot;
        hash += (int) idcl;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ClientlivraisonPK)) {
            return false;
        }
        ClientlivraisonPK other = (ClientlivraisonPK) object;
        if (this.iddepot != other.iddepot) {
            return false;
        }
        if (this.idcl != other.idcl) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "model.ClientlivraisonPK[ iddepot=" + iddepot + ", idcl=" + idcl + " ]";
    }
    
}
