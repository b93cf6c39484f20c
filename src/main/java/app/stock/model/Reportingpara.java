/*
 * Maps one row of STOCK.REPORTINGPARA that belongs to a Reporting and is keyed by ReportingparaPK,
 * which holds idreportingpara and idreport. Besides an Integer type code, it stores a key name, a
 * name and a content string. The reporting association reads IDREPORT read-only, so the key's
 * idreport decides which report the row belongs to. Equality and hashing use the key only.
 */
package app.stock.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "REPORTINGPARA", catalog = "", schema = "STOCK")

public class Reportingpara implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected ReportingparaPK reportingparaPK;
    
    /**
     * An Integer, so it may be null, unlike the primitive ids in the key.
     */
    @Column(name = "PARATYPE")
    private Integer paratype;
    @Column(name = "PARAKEYNAME")
    private String parakeyname;
    @Column(name = "PARANAME")
    private String paraname;
    @Column(name = "CONTENT")
    private String content;
    /**
     * Marked not insertable and not updatable because IDREPORT is written through reportingparaPK,
     * so setReporting alone does not change the stored link. optional = false marks the
     * association as required.
     */
    @JoinColumn(name = "IDREPORT", referencedColumnName = "IDREPORT", insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Reporting reporting;

    public Reportingpara() {
    }

    public Reportingpara(ReportingparaPK reportingparaPK) {
        this.reportingparaPK = reportingparaPK;
    }

    /**
     * Builds the key with the parameter id first and then the report id.
     */
    public Reportingpara(int idreportingpara, int idreport) {
        this.reportingparaPK = new ReportingparaPK(idreportingpara, idreport);
    }

    public ReportingparaPK getReportingparaPK() {
        return reportingparaPK;
    }

    public void setReportingparaPK(ReportingparaPK reportingparaPK) {
        this.reportingparaPK = reportingparaPK;
    }

    public Integer getParatype() {
        return paratype;
    }

    public void setParatype(Integer paratype) {
        this.paratype = paratype;
    }

    public String getParakeyname() {
        return parakeyname;
    }

    public void setParakeyname(String parakeyname) {
        this.parakeyname = parakeyname;
    }

    public String getParaname() {
        return paraname;
    }

    public void setParaname(String paraname) {
        this.paraname = paraname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Reporting getReporting() {
        return reporting;
    }

    public void setReporting(Reporting reporting) {
        this.reporting = reporting;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (reportingparaPK != null ? reportingparaPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Reportingpara)) {
            return false;
        }
        // Equal when both keys are equal or both are null. A null argument or one of another type
        // gives false.
        Reportingpara other = (Reportingpara) object;
        if ((this.reportingparaPK == null && other.reportingparaPK != null) || (this.reportingparaPK != null && !this.reportingparaPK.equals(other.reportingparaPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.test.Reportingpara[ reportingparaPK=" + reportingparaPK + " ]";
    }

}
