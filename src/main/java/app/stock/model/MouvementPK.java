/*
 * Composite key of MOUVEMENT made of a depot id and a movement id. Both are primitive ints that
 * default to 0.
 */
package app.stock.model;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;

@Embeddable
public class MouvementPK implements Serializable {

    @Basic(optional = false)
    @Column(name = "IDDEPOT", nullable = false)
    private int iddepot;
    /**
     * The movement id carries an identity-generation annotation inside the embedded key. The
     * constructor and setIdmouvement also accept a value for it directly.
     */
    @Basic(optional = false)

    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "IDMOUVEMENT", nullable = false)
    private int idmouvement;

    public MouvementPK() {
    }

    public MouvementPK(int iddepot, int idmouvement) {
        this.iddepot = iddepot;
        this.idmouvement = idmouvement;
    }

    public int getIddepot() {
        return iddepot;
    }

    public void setIddepot(int iddepot) {
        this.iddepot = iddepot;
    }

    public int getIdmouvement() {
        return idmouvement;
    }

    public void setIdmouvement(int idmouvement) {
        this.idmouvement = idmouvement;
    }

    /**
     * Adds the two ids. For example, depot 2 with movement 40 hashes to 42, which is the same as
     * depot 40 with movement 2, and equals still separates such keys.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (int) iddepot;
        hash += (int) idmouvement;
        return hash;
    }

    /**
     * Both ids must match. A null argument or one of another type gives false.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof MouvementPK)) {
            return false;
        }
        MouvementPK other = (MouvementPK) object;
        if (this.iddepot != other.iddepot) {
            return false;
        }
        if (this.idmouvement != other.idmouvement) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "model.MouvementPK[ iddepot=" + iddepot + ", idmouvement=" + idmouvement + " ]";
    }
}
