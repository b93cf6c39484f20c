/*
 * Maps a row of STOCK.FOURNISSEUR: a database-generated integer key, an optional reference, a link
 * to an Identite through a two-column foreign key, and a many-to-many set of Model rows held in
 * the FOURNISSEUR_MODEL join table. getId and getPublicValue expose it through CommonEntities, and
 * the tree shows it by the linked Identite's NOM1. Equality and hashing depend only on the key.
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
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "FOURNISSEUR", catalog = "", schema = "STOCK")
public class Fournisseur implements Serializable, CommonEntities<Integer>, IdentiteEntities {
    private static final long serialVersionUID = 1L;
    /**
     * With IDENTITY generation the key stays null until the row is inserted and the provider
     * writes back the value produced by the database.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "IDFOURNISSEUR", nullable = false)
    private Integer idfournisseur;
    @Column(name = "REFERENCE", length = 50)
    private String reference;
    /**
     * The pair IDDEPOTIDENTITE and IDIDENTITE must together match Identite's IDDEPOT and
     * IDIDENTITE columns; one column alone does not identify the row.
     */
    @JoinColumns({
        @JoinColumn(name = "IDDEPOTIDENTITE", referencedColumnName = "IDDEPOT"),
        @JoinColumn(name = "IDIDENTITE", referencedColumnName = "IDIDENTITE")})
    @ManyToOne
    private Identite identite;
    @JoinTable(name = "FOURNISSEUR_MODEL", schema = "STOCK", joinColumns = {
        @JoinColumn(name = "IDFOURNISSEUR", referencedColumnName = "IDFOURNISSEUR")}, inverseJoinColumns = {
        @JoinColumn(name = "IDMODEL", referencedColumnName = "IDMODEL")})
    @ManyToMany
    private Collection<Model> modelCollection;

    public Fournisseur() {
    }

    public Fournisseur(Integer idfournisseur) {
        this.idfournisseur = idfournisseur;
    }

    @Override
    public Integer getId() {
        return getIdfournisseur();
    }

    /**
     * The name of the linked Identite; none without one.
     */
    @Override
    public String getPublicValue() {
        return identite == null ? null : identite.getNom1();
    }

    public Integer getIdfournisseur() {
        return idfournisseur;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Identite getIdentite() {
        return identite;
    }

    public void setIdentite(Identite identite) {
        this.identite = identite;
    }

    public Collection<Model> getModelCollection() {
        return modelCollection;
    }

    public void setModelCollection(Collection<Model> modelCollection) {
        this.modelCollection = modelCollection;
    }

    @Override
    public int hashCode() {
        // An entity that has not been saved hashes to 0, which agrees with equals treating all
        // null keys alike.
        int hash = 0;
        hash += (idfournisseur != null ? idfournisseur.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Fournisseur)) {
            return false;
        }
        Fournisseur other = (Fournisseur) object;
        // Two entities with null keys compare equal, so two unsaved suppliers count as one in a
        // HashSet. An entity with a null key never equals one that has a key.
        if ((this.idfournisseur == null && other.idfournisseur != null) || (this.idfournisseur != null && !this.idfournisseur.equals(other.idfournisseur))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "model.Fournisseur[ idfournisseur=" + idfournisseur + " ]";
    }

}
