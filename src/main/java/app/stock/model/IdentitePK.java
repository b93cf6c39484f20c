/*
 * Embeddable two-part key that pairs a depot id with an identite id; its IDDEPOT and IDIDENTITE
 * columns carry the same names that Depot and Fabricant use when they join to Identite. Instances
 * are equal when both ints match, and the hash is their sum.
 */
package app.stock.model;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;

@Embeddable
public class IdentitePK implements Serializable {
    @Basic(optional = false)
    @Column(name = "IDDEPOT", nullable = false)
    private int iddepot;
    @Basic(optional = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "IDIDENTITE", nullable = false)
    private int ididentite;

    /**
     * Leaves both ids at 0, the default for int, so a key built this way equals every other key
     * built the same way.
     */
    public IdentitePK() {
    }

    public IdentitePK(int iddepot, int ididentite) {
        this.iddepot = iddepot;
        this.ididentite = ididentite;
    }

    public int getIddepot() {
        return iddepot;
    }

    public void setIddepot(int iddepot) {
        this.iddepot = iddepot;
    }

    public int getIdidentite() {
        return ididentite;
    }

    public void setIdidentite(int ididentite) {
        this.ididentite = ididentite;
    }

    /**
     * The sum of the two ids: depot 4 with identite 10 gives 14, and so does depot 10 with
     * identite 4, while equals still separates them by comparing each field.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (int) iddepot;
        hash += (int) ididentite;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof IdentitePK)) {
            return false;
        }
        // Returns false as soon as either int differs; both fields must match for the result to be
        // true.
        IdentitePK other = (IdentitePK) object;
        if (this.iddepot != other.iddepot) {
            return false;
        }
        if (this.ididentite != other.ididentite) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints both parts, for example model.IdentitePK[ iddepot=4, ididentite=10 ].
        return "model.IdentitePK[ iddepot=" + iddepot + ", ididentite=" + ididentite + " ]";
    }

}
