/*
 * Composite key of REPORTINGPARA made of idreportingpara and the id of the report the row belongs
 * to. Both are primitive ints that default to 0, and callers supply both through the constructor
 * or the setters.
 */
package app.stock.model;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ReportingparaPK implements Serializable {

    @Basic(optional = false)

    @Column(name = "IDREPORTINGPARA")
    private int idreportingpara;
    @Basic(optional = false)

    @Column(name = "IDREPORT")
    private int idreport;

    public ReportingparaPK() {
    }

    /**
     * Takes idreportingpara first and idreport second.
     */
    public ReportingparaPK(int idreportingpara, int idreport) {
        this.idreportingpara = idreportingpara;
        this.idreport = idreport;
    }

    public int getIdreportingpara() {
        return idreportingpara;
    }

    public void setIdreportingpara(int idreportingpara) {
        this.idreportingpara = idreportingpara;
    }

    public int getIdreport() {
        return idreport;
    }

    public void setIdreport(int idreport) {
        this.idreport = idreport;
    }

    /**
     * Adds both ids. For example, parameter 1 of report 7 and parameter 7 of report 1 both hash to
     * 8, and equals still tells them apart.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (int) idreportingpara;
        hash += (int) idreport;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ReportingparaPK)) {
            return false;
        }
        ReportingparaPK other = (ReportingparaPK) object;
        // Compares idreportingpara and then idreport, and a mismatch in either gives false.
        if (this.idreportingpara != other.idreportingpara) {
            return false;
        }
        if (this.idreport != other.idreport) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.test.ReportingparaPK[ idreportingpara=" + idreportingpara + ", idreport=" + idreport + " ]";
    }
}
