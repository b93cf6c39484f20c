/*
 * Maps a row of STOCK.TRANSPORTEUR, holding only its generated id and the inverse side of its
 * parcels. Equality, hash and toString all use that id.
 */
package app.stock.model;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "TRANSPORTEUR", catalog = "", schema = "STOCK")
public class Transporteur implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "IDTRANSPORTEUR", nullable = false)
    private Integer idtransporteur;
    /**
     * Inverse side: each Colis stores the link in its own idtransporteur field.
     */
    @OneToMany(mappedBy = "idtransporteur")
    private Collection<Colis> colisCollection;

    public Transporteur() {
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hash from the id only, 0 before the database assigns one.
        hash += (idtransporteur != null ? idtransporteur.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Transporteur)) {
            return false;
        }
        Transporteur other = (Transporteur) object;
        // Equal when both ids are null or the ids match.
        if ((this.idtransporteur == null && other.idtransporteur != null) || (this.idtransporteur != null && !this.idtransporteur.equals(other.idtransporteur))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "model.Transporteur[ idtransporteur=" + idtransporteur + " ]";
    }

}
