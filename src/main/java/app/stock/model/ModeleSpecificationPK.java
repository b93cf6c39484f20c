/*
 * Composite primary key of MODELE_SPECIFICATION that pairs IDSPECIFICATION with IDMODEL. Both ids
 * are primitive ints, so an unset key reads as 0 and 0 rather than null.
 */
package app.stock.model;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ModeleSpecificationPK implements Serializable {

    @Basic(optional = false)
    @Column(name = "IDSPECIFICATION", nullable = false)
    private int idspecification;
    @Basic(optional = false)
    @Column(name = "IDMODEL", nullable = false)
    private int idmodel;

    public ModeleSpecificationPK() {
    }

    /**
     * Takes the specification id first and the model id second.
     */
    public ModeleSpecificationPK(int idspecification, int idmodel) {
        this.idspecification = idspecification;
        this.idmodel = idmodel;
    }

    public int getIdspecification() {
        return idspecification;
    }

    public void setIdspecification(int idspecification) {
        this.idspecification = idspecification;
    }

    public int getIdmodel() {
        return idmodel;
    }

    public void setIdmodel(int idmodel) {
        this.idmodel = idmodel;
    }

    /**
     * Adds the two ids, so the result does not depend on which id is which: (3, 5) and (5, 3) both
     * hash to 8. The equals method below still tells these keys apart because it compares each
     * field.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (int) idspecification;
        hash += (int) idmodel;
        return hash;
    }

    /**
     * Equal only when both ids match field by field. Any argument that is not a key, including
     * null, gives false.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ModeleSpecificationPK)) {
            return false;
        }
        ModeleSpecificationPK other = (ModeleSpecificationPK) object;
        if (this.idspecification != other.idspecification) {
            return false;
        }
        if (this.idmodel != other.idmodel) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "model.ModeleSpecificationPK[ idspecification=" + idspecification + ", idmodel=" + idmodel + " ]";
    }
}
