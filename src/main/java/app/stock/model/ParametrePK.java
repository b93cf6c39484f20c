/*
 * Four-column composite key of PARAMETRE made of a Boolean islocal, an int idcible, and two
 * strings idcat1 and idcat2 that the column definitions limit to 10 characters. Hashing adds the
 * hashes of the parts, and equality compares the parts one by one.
 */
package app.stock.model;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ParametrePK implements Serializable {

    @Basic(optional = false)
    @Column(name = "ISLOCAL", nullable = false)
    private Boolean islocal;
    @Basic(optional = false)
    @Column(name = "IDCIBLE", nullable = false)
    private int idcible;
    @Basic(optional = false)
    @Column(name = "IDCAT1", nullable = false, length = 10)
    private String idcat1;
    @Basic(optional = false)
    @Column(name = "IDCAT2", nullable = false, length = 10)
    private String idcat2;

    public ParametrePK() {
    }

    /**
     * Takes a primitive boolean, which is boxed into the Boolean field.
     */
    public ParametrePK(boolean islocal, int idcible, String idcat1,String idcat2) {
        this.islocal = islocal;
        this.idcible = idcible;
        this.idcat1 = idcat1;
        this.idcat2 = idcat2;
    }

    public boolean getIslocal() {
        return islocal;
    }

    public void setIslocal(boolean islocal) {
        this.islocal = islocal;
    }

    public int getIdcible() {
        return idcible;
    }

    public void setIdcible(int idcible) {
        this.idcible = idcible;
    }

    public String getIdcat1() {
        return idcat1;
    }

    public void setIdcat1(String idcat1) {
        this.idcat1 = idcat1;
    }

    public String getIdcat2() {
        return idcat2;
    }

    public void setIdcat2(String idcat2) {
        this.idcat2 = idcat2;
    }

    /**
     * Adds the hash of each part, with a null part counting as 0. For example, (true, 5, "A", "B")
     * gives 1231 + 5 + 65 + 66 = 1367.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (islocal != null ? islocal.hashCode() : 0);
        hash += (int) idcible;
        hash += (idcat1 != null ? idcat1.hashCode() : 0);
        hash += (idcat2 != null ? idcat2.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ParametrePK)) {
            return false;
        }
        ParametrePK other = (ParametrePK) object;
        // A null islocal matches only another null, and a non-null one is compared with
        // Boolean.equals. idcat1 and idcat2 follow the same pattern, and their String comparison
        // is case-sensitive.
        if ((this.islocal == null && other.islocal != null) || (this.islocal != null && !this.islocal.equals(other.islocal))) {
            return false;
        }
        if (this.idcible != other.idcible) {
            return false;
        }
        if ((this.idcat1 == null && other.idcat1 != null) || (this.idcat1 != null && !this.idcat1.equals(other.idcat1))) {
            return false;
        }
        if ((this.idcat2 == null && other.idcat2 != null) || (this.idcat2 != null && !this.idcat2.equals(other.idcat2))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "app.stock.model.ParametrePK[ islocal=" + islocal + ", idcible=" + idcible + ", idcat1=" + idcat1  + ", idcat2=" + idcat2  + " ]";
    }
    
}
