/*
 * Composite identifier embedded in Lignemouvementvente, pairing a depot id with a sales line id.
 * Unlike the other two line keys, neither column has a generation annotation, so both values come
 * from the code that builds the key. Equality compares both ints, and the hash adds them.
 */
package app.stock.model;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class LignemouvementventePK implements Serializable {

    @Basic(optional = false)
    @Column(name = "IDDEPOT", nullable = false)
    private int iddepot;
    /**
     * A plain int that defaults to 0; nothing here assigns it, so the caller must set it.
     */
    @Basic(optional = false)
    @Column(name = "IDLIGNEMOUVEMENTVENTE", nullable = false)
    private int idlignemouvementvente;

    public LignemouvementventePK() {
    }

    public LignemouvementventePK(int iddepot, int idlignemouvementvente) {
        this.iddepot = iddepot;
        this.idlignemouvementvente = idlignemouvementvente;
    }

    public int getIddepot() {
        return iddepot;
    }

    public void setIddepot(int iddepot) {
        this.iddepot = iddepot;
    }

    public int getIdlignemouvementvente() {
        return idlignemouvementvente;
    }

    public void setIdlignemouvementvente(int idlignemouvementvente) {
        this.idlignemouvementvente = idlignemouvementvente;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The addition wraps on overflow; key (1, 5) hashes to 6.
        hash += (int) iddepot;
        hash += (int) idlignemouvementvente;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof LignemouvementventePK)) {
            return false;
        }
        LignemouvementventePK other = (LignemouvementventePK) object;
        // The depot is checked before the line id, and either mismatch returns false.
        if (this.iddepot != other.iddepot) {
            return false;
        }
        if (this.idlignemouvementvente != other.idlignemouvementvente) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "model.LignemouvementventePK[ iddepot=" + iddepot + ", idlignemouvementvente=" + idlignemouvementvente + " ]";
    }

}
