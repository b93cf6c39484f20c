/*
 * Maps one STOCK.FABRICANT row to a JPA entity with a database-generated integer key and an
 * optional reference code of up to 50 characters. Its display name is not stored in this table: it
 * is read from a linked Identite through a two-column foreign key. The Model rows that point to it
 * are listed without cascade. equals and hashCode use only the key.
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
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "FABRICANT", catalog = "", schema = "STOCK")
public class Fabricant implements Serializable, CommonEntities<Integer>, IdentiteEntities {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "IDFABRICANT", nullable = false)
    private Integer idfabricant;
    @Column(name = "REFERENCE", length = 50)
    private String reference;
    /**
     * IDDEPOTIDENTITE and IDIDENTITE must together name one Identite row, matching that table's
     * IDDEPOT and IDIDENTITE pair.
     */
    @JoinColumns({
        @JoinColumn(name = "IDDEPOTIDENTITE", referencedColumnName = "IDDEPOT"),
        @JoinColumn(name = "IDIDENTITE", referencedColumnName = "IDIDENTITE")})
    @ManyToOne
    private Identite identite;
    /**
     * Inverse of Model.idfabricant with no cascade, so persisting or removing a Fabricant does not
     * reach its Model rows, and only Model's own field writes the link.
     */
    @OneToMany(mappedBy = "idfabricant")
    private Collection<Model> modelCollection;

    public Fabricant() {
    }

    /**
     * Returns the same key as getIdfabricant, read through that getter rather than the field.
     */
    @Override
    public Integer getId() {
        return getIdfabricant();
    }
    
    /**
     * Reads the name through identite; a Fabricant without a linked Identite has no display value.
     */
    @Override
    public String getPublicValue() {
        return identite == null ? null : identite.getNom1();
    }
    
    /**
     * Builds an instance that holds only the key; identite stays null, so getPublicValue returns
     * null for it.
     */
    public Fabricant(Integer idfabricant) {
        this.idfabricant = idfabricant;
    }

    public Integer getIdfabricant() {
        return idfabricant;
    }

    public void setIdfabricant(Integer idfabricant) {
        this.idfabricant = idfabricant;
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

    /**
     * Hashes only idfabricant, giving 0 while it is null; equals below compares the same field, so
     * the two stay consistent.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idfabricant != null ? idfabricant.hashCode() : 0);
        return hash;
    }

    /**
     * Returns false for null or for anything that is not a Fabricant; otherwise equal ids, or two
     * null ids, make the result true.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Fabricant)) {
            return false;
        }
        Fabricant other = (Fabricant) object;
        if ((this.idfabricant == null && other.idfabricant != null) || (this.idfabricant != null && !this.idfabricant.equals(other.idfabricant))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the key, for example model.Fabricant[ idfabricant=3 ].
        return "model.Fabricant[ idfabricant=" + idfabricant + " ]";
    }
    
}
