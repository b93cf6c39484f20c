/*
 * Composite identifier embedded in Lignecommande, made of a depot id and a line id, both mapped to
 * non-null int columns. Equality compares both ints and the hash is their sum, so a key built with
 * the no-argument constructor is (0, 0).
 */
package app.stock.model;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;

@Embeddable
public class LignecommandePK implements Serializable {

    @Basic(optional = false)
    @Column(name = "IDDEPOT", nullable = false)
    private int iddepot;
    /**
     * Annotated for identity generation on the IDLIGNECOMMANDE column; the int stays 0 until a
     * value is assigned.
     */
    @Basic(optional = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "IDLIGNECOMMANDE", nullable = false)
    private int idlignecommande;

    public LignecommandePK() {
    }

    public LignecommandePK(int iddepot, int idlignecommande) {
        this.iddepot = iddepot;
        this.idlignecommande = idlignecommande;
    }

    public int getIddepot() {
        return iddepot;
    }

    public void setIddepot(int iddepot) {
        this.iddepot = iddepot;
    }

    public int getIdlignecommande() {
        return idlignecommande;
    }

    public void setIdlignecommande(int idlignecommande) {
        this.idlignecommande = idlignecommande;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Plain int addition that wraps on overflow; key (2, 7) hashes to 9, as does (7, 2), and
        // equals still tells the two apart.
        hash += (int) iddepot;
        hash += (int) idlignecommande;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof LignecommandePK)) {
            return false;
        }
        LignecommandePK other = (LignecommandePK) object;
        // Both parts must match: the depot is compared first, then the line id.
        if (this.iddepot != other.iddepot) {
            return false;
        }
        if (this.idlignecommande != other.idlignecommande) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "model.LignecommandePK[ iddepot=" + iddepot + ", idlignecommande=" + idlignecommande + " ]";
    }

}
