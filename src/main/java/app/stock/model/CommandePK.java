/*
 * Embeddable composite key for Commande, pairing the depot id with the order id in the non-null
 * IDDEPOT and IDCOMMANDE columns. Equality compares both ints, and the hash is their sum.
 */
package app.stock.model;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;

@Embeddable
public class CommandePK implements Serializable {
    // Attributs
    @Basic(optional = false)
    @Column(name = "IDDEPOT", nullable = false)
    private int iddepot;

    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "IDCOMMANDE", nullable = false)
    private int idcommande;

    // Constructeurs
    public CommandePK() {
    }

    /**
     * Both parts are set together, for example (1, 500); the no-argument constructor leaves both
     * at 0.
     */
    public CommandePK(int iddepot, int idcommande) {
        this.iddepot = iddepot;
        this.idcommande = idcommande;
    }

    // Accesseurs - Mutateurs
    public int getIddepot() {
        return iddepot;
    }

    public void setIddepot(int iddepot) {
        this.iddepot = iddepot;
    }

    public int getIdcommande() {
        return idcommande;
    }

    public void setIdcommande(int idcommande) {
        this.idcommande = idcommande;
    }

    @Override
    public int hashCode() {
        // Summing means (1,500) and (500,1) both hash to 501 while equals distinguishes them; a
        // very large sum wraps around in int arithmetic.
        int hash = 0;
        hash += (int) iddepot;
        hash += (int) idcommande;
        return hash;
    }

    /**
     * Returns false for null or for a non-CommandePK object, and true only when both depot id and
     * order id match.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CommandePK)) {
            return false;
        }
        CommandePK other = (CommandePK) object;
        if (this.iddepot != other.iddepot) {
            return false;
        }
        if (this.idcommande != other.idcommande) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "model.CommandePK[ iddepot=" + iddepot + ", idcommande=" + idcommande + " ]";
    }
}
