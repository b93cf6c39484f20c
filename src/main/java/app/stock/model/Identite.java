/*
 * Maps a row of STOCK.IDENTITE, keyed by an embedded composite IdentitePK and holding two names
 * and an address. Its depot link is read-only, and Fabricant and Clientlivraison rows refer back
 * to it through their identite field. Equality and hashing depend only on the embedded key.
 */
package app.stock.model;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "IDENTITE", catalog = "", schema = "STOCK")
public class Identite implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * No value is generated here, so the key fields must be set in IdentitePK before the entity is
     * persisted.
     */
    @EmbeddedId
    protected IdentitePK identitePK;
    /**
     * Because the column is neither insertable nor updatable, calling setDepot alone never changes
     * IDDEPOT in the table; that value is written by another mapping of the same column.
     */
    @JoinColumn(name = "IDDEPOT", referencedColumnName = "IDDEPOT", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Depot depot;
    @Column(name = "NOM1", length = 255)
    private String nom1;
    @Column(name = "NOM2", length = 255)
    private String nom2;
    @Column(name = "ADRESSE1", length = 255)
    private String adresse1;
    @Column(name = "CODEPOSTAL", length = 10)
    private String codepostal;
    @Column(name = "VILLE", length = 255)
    private String ville;
    /**
     * These collections are the inverse side of each mappedBy link: the foreign key is saved only
     * from the Fabricant or Clientlivraison side, and both collections have getters but no
     * setters.
     */
    @OneToMany(mappedBy = "identite")
    private Collection<Fabricant> fabricantCollection;
    @OneToMany(mappedBy = "identite")
    private Collection<Clientlivraison> clientlivraisonCollection;

    public Identite() {
    }

    public Identite(IdentitePK identitePK) {
        this.identitePK = identitePK;
    }

    public IdentitePK getIdentitePK() {
        return identitePK;
    }

    public void setIdentitePK(IdentitePK identitePK) {
        this.identitePK = identitePK;
    }

    public Depot getDepot() {
        return depot;
    }

    public void setDepot(Depot depot) {
        this.depot = depot;
    }

    public String getNom1() {
        return nom1;
    }

    public void setNom1(String nom1) {
        this.nom1 = nom1;
    }

    public String getNom2() {
        return nom2;
    }

    public void setNom2(String nom2) {
        this.nom2 = nom2;
    }

    public String getAdresse1() {
        return adresse1;
    }

    public void setAdresse1(String adresse1) {
        this.adresse1 = adresse1;
    }

    public String getCodepostal() {
        return codepostal;
    }

    public void setCodepostal(String codepostal) {
        this.codepostal = codepostal;
    }

    public String getVille() {
        return ville;
    }

    public void setVille(String ville) {
        this.ville = ville;
    }

    public Collection<Fabricant> getFabricantCollection() {
        return fabricantCollection;
    }

    public Collection<Clientlivraison> getClientlivraisonCollection() {
        return clientlivraisonCollection;
    }

    @Override
    public int hashCode() {
        // An entity without a key hashes to 0, which matches equals treating all null keys as
        // equal.
        int hash = 0;
        hash += (identitePK != null ? identitePK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Identite)) {
            return false;
        }
        Identite other = (Identite) object;
        // Two entities with null keys compare equal; one with a null key never equals one that has
        // a key.
        if ((this.identitePK == null && other.identitePK != null) || (this.identitePK != null && !this.identitePK.equals(other.identitePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "model.Identite[ identitePK=" + identitePK + " ]";
    }

}
