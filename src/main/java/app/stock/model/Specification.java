/*
 * Maps a row of STOCK.SPECIFICATION through JPA: a designation, a free-text flag, an optional
 * parent specification, and the inverse sides for its child specifications, its
 * Specificationdetails and its ModeleSpecification links. Identity rests on the generated id
 * alone, since getId, hashCode and equals all read idspecification. toString shows the designation
 * through getPublicValue.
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
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "SPECIFICATION", catalog = "", schema = "STOCK")
public class Specification implements Serializable, CommonEntities<Integer> {
    private static final long serialVersionUID = 1L;
    /**
     * IDENTITY generation: the database assigns the id on insert, so a new instance keeps a null
     * id until that insert runs.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "IDSPECIFICATION", nullable = false)
    private Integer idspecification;
    @Column(name = "DESIGNATION", length = 255)
    private String designation;
    @Column(name = "ISFREETEXT")
    private Boolean isfreetext;
    /**
     * Self-reference: a null parent marks a top-level specification; specificationCollection is
     * the inverse side of this link.
     */
    @JoinColumn(name = "IDSPECIFICATIONPARENT", referencedColumnName = "IDSPECIFICATION")
    @ManyToOne
    private Specification idspecificationparent;
    /**
     * Inverse side: adding a child here stores nothing; the link is written only from the child's
     * idspecificationparent.
     */
    @OneToMany(mappedBy = "idspecificationparent")
    private Collection<Specification> specificationCollection;
    /**
     * Inverse side of Specificationdetails.idspecification; set that field on the detail to store
     * the link.
     */
    @OneToMany(mappedBy = "idspecification")
    private Collection<Specificationdetails> specificationdetailsCollection;
    /**
     * CascadeType.ALL: persisting, merging or removing this Specification does the same to each
     * ModeleSpecification in the collection, which is owned by its specification field.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "specification")
    private Collection<ModeleSpecification> modeleSpecificationCollection;

    public Specification() {
    }

    public Specification(Integer idspecification) {
        this.idspecification = idspecification;
    }

    @Override
    public Integer getId() {
        return idspecification;
    }

    @Override
    public String getPublicValue() {
        return designation;
    }

    public Integer getIdspecification() {
        return idspecification;
    }

    public void setIdspecification(Integer idspecification) {
        this.idspecification = idspecification;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public Boolean getIsfreetext() {
        return Boolean.TRUE.equals(isfreetext); // the callers unbox it; an unset flag is false
    }

    public void setIsfreetext(Boolean isfreetext) {
        this.isfreetext = isfreetext;
    }

    public Specification getIdspecificationparent() {
        return idspecificationparent;
    }

    public void setIdspecificationparent(Specification idspecificationparent) {
        this.idspecificationparent = idspecificationparent;
    }

    public Collection<Specification> getSpecificationCollection() {
        return specificationCollection;
    }

    public void setSpecificationCollection(Collection<Specification> specificationCollection) {
        this.specificationCollection = specificationCollection;
    }

    public Collection<Specificationdetails> getSpecificationdetailsCollection() {
        return specificationdetailsCollection;
    }

    public void setSpecificationdetailsCollection(Collection<Specificationdetails> specificationdetailsCollection) {
        this.specificationdetailsCollection = specificationdetailsCollection;
    }

    public Collection<ModeleSpecification> getModeleSpecificationCollection() {
        return modeleSpecificationCollection;
    }

    public void setModeleSpecificationCollection(Collection<ModeleSpecification> modeleSpecificationCollection) {
        this.modeleSpecificationCollection = modeleSpecificationCollection;
    }

    @Override
    public int hashCode() {
        // Hash from the id alone, 0 while it is null, so it agrees with equals.
        int hash = 0;
        hash += (idspecification != null ? idspecification.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Specification)) {
            return false;
        }
        Specification other = (Specification) object;
        // Unequal only when exactly one id is null or the two ids differ; two instances that both
        // have a null id count as equal.
        if ((this.idspecification == null && other.idspecification != null) || (this.idspecification != null && !this.idspecification.equals(other.idspecification))) {
            return false;
        }
        return true;
    }

    /**
     * The designation, as Model does: the combo renderers show this text.
     */
    @Override
    public String toString() {
        return getPublicValue();
    }

}
