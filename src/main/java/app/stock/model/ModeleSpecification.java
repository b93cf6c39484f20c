/*
 * Maps one row of STOCK.MODELE_SPECIFICATION, which links a Model to a Specification and is keyed
 * by the embedded ModeleSpecificationPK holding both ids. The model and specification associations
 * read the same IDMODEL and IDSPECIFICATION columns as the key, but they are marked not insertable
 * and not updatable, so the key alone decides which pair a row stores. getId and getPublicValue
 * implement CommonEntities, and equality and hashing depend on the key only.
 */
package app.stock.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OrderBy;
import javax.persistence.Table;

@Entity
@Table(name = "MODELE_SPECIFICATION", catalog = "", schema = "STOCK")
public class ModeleSpecification implements CommonEntities<ModeleSpecificationPK>, Serializable {

    @Override
    public ModeleSpecificationPK getId() {
        return this.modeleSpecificationPK;
    }

    /**
     * Joins the public values of the model and the specification with one space between them. Both
     * associations must be non-null, or the call throws a NullPointerException.
     */
    @Override
    public String getPublicValue() {
        return this.model.getPublicValue() + " " + this.specification.getPublicValue();
    }

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected ModeleSpecificationPK modeleSpecificationPK;
    @Column(name = "POSITION")
    @OrderBy("ASC")
    private Integer position;
    /**
     * This is a read-only view of IDSPECIFICATION, so changing this field does not change the
     * stored pair. To change the pair, set the key's idspecification as well.
     */
    @JoinColumn(name = "IDSPECIFICATION", referencedColumnName = "IDSPECIFICATION", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Specification specification;
    @JoinColumn(name = "IDMODEL", referencedColumnName = "IDMODEL", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Model model;

    public ModeleSpecification() {
    }

    public ModeleSpecification(ModeleSpecificationPK modeleSpecificationPK) {
        this.modeleSpecificationPK = modeleSpecificationPK;
    }

    /**
     * Builds the key from raw ids, taking the specification id first and then the model id, in the
     * same order as the ModeleSpecificationPK constructor.
     */
    public ModeleSpecification(int idspecification, int idmodel) {
        this.modeleSpecificationPK = new ModeleSpecificationPK(idspecification, idmodel);
    }

    public ModeleSpecificationPK getModeleSpecificationPK() {
        return modeleSpecificationPK;
    }

    public void setModeleSpecificationPK(ModeleSpecificationPK modeleSpecificationPK) {
        this.modeleSpecificationPK = modeleSpecificationPK;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Specification getSpecification() {
        return specification;
    }

    public void setSpecification(Specification specification) {
        this.specification = specification;
    }

    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (modeleSpecificationPK != null ? modeleSpecificationPK.hashCode() : 0);
        return hash;
    }

    /**
     * Two instances are equal when their keys are equal, which includes the case where both keys
     * are null. A null argument or one that is not a ModeleSpecification gives false.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ModeleSpecification)) {
            return false;
        }
        ModeleSpecification other = (ModeleSpecification) object;
        if ((this.modeleSpecificationPK == null && other.modeleSpecificationPK != null) || (this.modeleSpecificationPK != null && !this.modeleSpecificationPK.equals(other.modeleSpecificationPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "model.ModeleSpecification[ modeleSpecificationPK=" + modeleSpecificationPK + " ]";
    }
}
