/*
 * Maps a row of STOCK.REPORTING, identified by a database-generated IDREPORT and described by a
 * key name, a description and a report name. Its Reportingpara children are owned from the child
 * side, and every entity-manager operation on a Reporting cascades to them. getId returns idreport
 * and getPublicValue returns keyname, while equality and hashing use idreport alone.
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
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "REPORTING", catalog = "", schema = "STOCK")
public class Reporting implements Serializable,CommonEntities<Integer> {

    private static final long serialVersionUID = 1L;
    /**
     * The no-argument constructor leaves this null. The database identity column fills it when the
     * entity is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)

    @Column(name = "IDREPORT")
    private Integer idreport;
    @Column(name = "KEYNAME")
    private String keyname;
    @Column(name = "KEYDESCRIPTION")
    private String keydescription;
    @Column(name = "REPORTNAME")
    private String reportname;
    /**
     * CascadeType.ALL applies persist, merge, remove, refresh and detach on a Reporting to each
     * Reportingpara in this collection as well. Because of mappedBy, the collection itself writes
     * no column; each child records IDREPORT through its own key.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "reporting")
    private Collection<Reportingpara> reportingparaCollection;

    public Reporting() {
    }

    public Reporting(Integer idreport) {
        this.idreport = idreport;
    }

    public Integer getIdreport() {
        return idreport;
    }

    public void setIdreport(Integer idreport) {
        this.idreport = idreport;
    }

    public String getKeyname() {
        return keyname;
    }

    public void setKeyname(String keyname) {
        this.keyname = keyname;
    }

    public String getKeydescription() {
        return keydescription;
    }

    public void setKeydescription(String keydescription) {
        this.keydescription = keydescription;
    }

    public String getReportname() {
        return reportname;
    }

    public void setReportname(String reportname) {
        this.reportname = reportname;
    }

    public Collection<Reportingpara> getReportingparaCollection() {
        return reportingparaCollection;
    }

    public void setReportingparaCollection(Collection<Reportingpara> reportingparaCollection) {
        this.reportingparaCollection = reportingparaCollection;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idreport != null ? idreport.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Reporting)) {
            return false;
        }
        Reporting other = (Reporting) object;
        if ((this.idreport == null && other.idreport != null) || (this.idreport != null && !this.idreport.equals(other.idreport))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "app.stock.model.Reporting[ idreport=" + idreport + " ]";
    }

    @Override
    public Integer getId() {
        return this.getIdreport();
    }

    /**
     * Returns keyname unchanged, so the result is null when no key name has been set.
     */
    @Override
    public String getPublicValue() {
        return this.getKeyname();
    }
    
}
