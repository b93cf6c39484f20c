/*
 * Maps a row of STOCK.TAX: a rate with a generated id, and the tariffs that use it as their sales
 * tax. getPublicValue and toString turn the rate into short plain text for display. Identity rests
 * on the id alone.
 */
package app.stock.model;

import java.io.Serializable;
import java.math.BigDecimal;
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
@Table(name = "TAX", catalog = "", schema = "STOCK")
public class Tax implements Serializable, CommonEntities<Integer> {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "IDTAX", nullable = false)
    private Integer idtax;
    /**
     * Precision 7 and scale 5 leave two digits before the point, e.g. 20.00000 or 5.50000.
     */
    @Column(name = "VALEUR", precision = 7, scale = 5)
    private BigDecimal valeur;
    /**
     * Inverse side of Tarif.idtaxvente; a tariff gets this tax only by setting that field.
     */
    @OneToMany(mappedBy = "idtaxvente")
    private Collection<Tarif> tarifCollection;

    public Tax() {
    }

    public Tax(Integer idtax) {
        this.idtax = idtax;
    }

    @Override
    public Integer getId() {
        return idtax;
    }

    /**
     * The rate without trailing zeros, e.g. "20" or "5.5"; null when no rate is set.
     */
    @Override
    public String getPublicValue() {
        // toPlainString is needed because stripTrailingZeros on 20.00000 gives 2E+1, which
        // toString would print in that exponent form.
        return valeur == null ? null : valeur.stripTrailingZeros().toPlainString();
    }

    public Integer getIdtax() {
        return idtax;
    }

    public BigDecimal getValeur() {
        return valeur;
    }

    public Collection<Tarif> getTarifCollection() {
        return tarifCollection;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hash from the id alone, 0 while it is null.
        hash += (idtax != null ? idtax.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Tax)) {
            return false;
        }
        Tax other = (Tax) object;
        // Tax rows with equal ids are equal whatever their rates; two with null ids are also
        // equal.
        if ((this.idtax == null && other.idtax != null) || (this.idtax != null && !this.idtax.equals(other.idtax))) {
            return false;
        }
        return true;
    }

    /**
     * The rate, so a Tax shows as its value in combos.
     */
    @Override
    public String toString() {
        return getPublicValue();
    }

}
