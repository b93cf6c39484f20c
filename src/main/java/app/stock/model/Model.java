/*
 * Maps STOCK.MODEL, a named record with an identity-generated integer id, a required designation,
 * two optional flags and links to a preferred tax and a fabricant. Models form a tree through
 * idmodelparent, and modelCollection holds the children that point back. A model owns its
 * ModeleSpecification rows through a collection that cascades and removes orphans. The
 * fournisseur, child and article collections are inverse sides whose owning fields live on the
 * other entities. Identity is the id alone, and both getPublicValue and toString return the
 * designation.
 */
package app.stock.model;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "MODEL", catalog = "", schema = "STOCK")
public class Model implements CommonEntities<Integer>, Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Identity column: the database assigns the value on insert, so a new instance keeps a null id
     * here until it is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "IDMODEL", nullable = false)
    private Integer idmodel;
    /**
     * Required, and at most 25 characters in the mapped column.
     */
    @Basic(optional = false)
    @Column(name = "DESIGNATION", nullable = false, length = 25)
    private String designation;
    @Column(name = "ISPRESTATION")
    private Boolean isprestation;
    @Column(name = "ISFREETEXT")
    private Boolean isfreetext;
    /**
     * Inverse side of Fournisseur.modelCollection; a change made only to this collection is not
     * written, so the Fournisseur side must change as well.
     */
    @ManyToMany(mappedBy = "modelCollection")
    private Collection<Fournisseur> fournisseurCollection;
    @JoinColumn(name = "IDPREFEREDTAX", referencedColumnName = "IDTAX")
    @ManyToOne
    private Tax idpreferedtax;
    /**
     * Children of this model; the link is stored in each child's idmodelparent, so set that field
     * to move a child.
     */
    @OneToMany(mappedBy = "idmodelparent")
    private Collection<Model> modelCollection;
    @JoinColumn(name = "IDMODELPARENT", referencedColumnName = "IDMODEL")
    @ManyToOne
    private Model idmodelparent;
    @JoinColumn(name = "IDFABRICANT", referencedColumnName = "IDFABRICANT")
    @ManyToOne
    private Fabricant idfabricant;

    /**
     * Cascade ALL with orphan removal: persisting, merging or removing a Model also applies to its
     * specifications, and taking one out of this collection deletes its row at flush.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "model", orphanRemoval = true)
    private Collection<ModeleSpecification> modeleSpecificationCollection;
    /**
     * Inverse of Article.idmodel, so changes made only on this side are not written.
     */
    @OneToMany(mappedBy = "idmodel")
    private Collection<Article> articleCollection;

    public Model() {
    }

    @Override
    public Integer getId() {
        return idmodel;
    }

    @Override
    public String getPublicValue() {
        return designation;
    }
    
    public Model(Integer idmodel) {
        this.idmodel = idmodel;
    }

    public Model(Integer idmodel, String designation) {
        this.idmodel = idmodel;
        this.designation = designation;
    }

    public Integer getIdmodel() {
        return idmodel;
    }

    public void setIdmodel(Integer idmodel) {
        this.idmodel = idmodel;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public Boolean getIsprestation() {
        return isprestation;
    }

    public void setIsprestation(Boolean isprestation) {
        this.isprestation = isprestation;
    }

    public Collection<Fournisseur> getFournisseurCollection() {
        return fournisseurCollection;
    }

    public void setFournisseurCollection(Collection<Fournisseur> fournisseurCollection) {
        this.fournisseurCollection = fournisseurCollection;
    }

    public Tax getIdpreferedtax() {
        return idpreferedtax;
    }

    public void setIdpreferedtax(Tax idpreferedtax) {
        this.idpreferedtax = idpreferedtax;
    }

    public Collection<Model> getModelCollection() {
        return modelCollection;
    }

    public void setModelCollection(Collection<Model> modelCollection) {
        this.modelCollection = modelCollection;
    }

    public Model getIdmodelparent() {
        return idmodelparent;
    }

    public void setIdmodelparent(Model idmodelparent) {
        this.idmodelparent = idmodelparent;
    }

    public Fabricant getIdfabricant() {
        return idfabricant;
    }

    public void setIdfabricant(Fabricant idfabricant) {
        this.idfabricant = idfabricant;
    }

    public Collection<ModeleSpecification> getModeleSpecificationCollection() {
        return modeleSpecificationCollection;
    }

    public void setModeleSpecificationCollection(Collection<ModeleSpecification> modeleSpecificationCollection) {
        this.modeleSpecificationCollection = modeleSpecificationCollection;
    }

    public Collection<Article> getArticleCollection() {
        return articleCollection;
    }

    public void setArticleCollection(Collection<Article> articleCollection) {
        this.articleCollection = articleCollection;
    }

    public Boolean isIsfreetext() {
        return isfreetext;
    }

    public void setIsfreetext(Boolean isfreetext) {
        this.isfreetext = isfreetext;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // An unsaved model with a null id hashes to 0.
        hash += (idmodel != null ? idmodel.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Model)) {
            return false;
        }
        Model other = (Model) object;
        // Two models with null ids compare equal; otherwise the Integer ids are compared by value,
        // so 5 equals 5 even when they are separate Integer objects.
        if ((this.idmodel == null && other.idmodel != null) || (this.idmodel != null && !this.idmodel.equals(other.idmodel))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the designation itself, so a model without one gives null rather than a string.
        return getPublicValue();
    }
    
    
    
}
