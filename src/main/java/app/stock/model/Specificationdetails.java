/*
 * Maps a row of STOCK.SPECIFICATIONDETAILS: one designation under a Specification, linked
 * many-to-many to articles whose side owns the join. Equality and hash use the generated id. The
 * natural order sorts by designation and then by id, with nulls first, through one generic
 * null-aware helper.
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
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "SPECIFICATIONDETAILS", catalog = "", schema = "STOCK")
public class Specificationdetails implements Serializable, CommonEntities<Integer>, Comparable<Specificationdetails> {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "IDSPECDETAIL", nullable = false)
    private Integer idspecdetail;
    @Column(name = "DESIGNATION", length = 255)
    private String designation;
    /**
     * Owning side of the link: this IDSPECIFICATION column is what
     * Specification.specificationdetailsCollection reads back.
     */
    @JoinColumn(name = "IDSPECIFICATION", referencedColumnName = "IDSPECIFICATION")
    @ManyToOne
    private Specification idspecification;
    /**
     * Inverse side: the join is owned by Article.specificationdetailsCollection, so changes made
     * only here are not stored.
     */
    @ManyToMany(mappedBy = "specificationdetailsCollection")
    private Collection<Article> articleCollection;

    public Specificationdetails() {
    }

    public Specificationdetails(Integer idspecdetail) {
        this.idspecdetail = idspecdetail;
    }

    @Override
    public Integer getId() {
        return idspecdetail;
    }

    @Override
    public String getPublicValue() {
        return designation;
    }

    public Integer getIdspecdetail() {
        return idspecdetail;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public Specification getIdspecification() {
        return idspecification;
    }

    public void setIdspecification(Specification idspecification) {
        this.idspecification = idspecification;
    }

    public Collection<Article> getArticleCollection() {
        return articleCollection;
    }

    public void setArticleCollection(Collection<Article> articleCollection) {
        this.articleCollection = articleCollection;
    }

    /**
     * Natural order: designation (null first), then id (null first).
     */
    @Override
    public int compareTo(Specificationdetails o) {
        // The id only breaks ties between equal designations, e.g. two details both named "Red"
        // with ids 4 and 9 sort 4 before 9.
        int c = compare(designation, o.designation);
        return c != 0 ? c : compare(idspecdetail, o.idspecdetail);
    }

    private static <C extends Comparable<C>> int compare(C a, C b) {
        if (a == null || b == null) {
            // Null sorts before any value: (null, "A") gives -1, ("A", null) gives 1, and (null,
            // null) gives 0.
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        return a.compareTo(b);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hash from the id alone, 0 while it is null, in step with equals.
        hash += (idspecdetail != null ? idspecdetail.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Specificationdetails)) {
            return false;
        }
        Specificationdetails other = (Specificationdetails) object;
        // Equal when both ids are null or both are equal; the designation plays no part here,
        // unlike in compareTo.
        if ((this.idspecdetail == null && other.idspecdetail != null) || (this.idspecdetail != null && !this.idspecdetail.equals(other.idspecdetail))) {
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
