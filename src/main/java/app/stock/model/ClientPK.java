/*
 * Holds the two-int composite key of a client, the depot id and the client id, as an embeddable
 * JPA value whose equality compares both fields.
 */
package app.stock.model;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;

@Embeddable
public class ClientPK implements Serializable {

    @Basic(optional = false)
    @Column(name = "IDDEPOT", nullable = false)
    private int iddepot;
    @Basic(optional = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "IDCLIENT", nullable = false)
    private int idclient;


    /**
     * Both ids start at 0 with this constructor until they are set.
     */
    public ClientPK() {
    }

    public ClientPK(int iddepot, int idclient) {
        this.iddepot = iddepot;
        this.idclient = idclient;
    }

    public int getIddepot() {
        return iddepot;
    }

    public void setIddepot(int iddepot) {
        this.iddepot = iddepot;
    }

    public int getIdclient() {
        return idclient;
    }

    public void setIdclient(int idclient) {
        this.idclient = idclient;
    }

    @Override
    public int hashCode() {
        // Sums the two ids, so keys (1, 2) and (2, 1) both hash to 3; equals still tells them
        // apart by comparing each field separately.
        int hash = 0;
        hash += (int)iddepot;
        hash += (int)idclient;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ClientPK)) {
            return false;
        }
        ClientPK other = (ClientPK)object;
        if (this.iddepot != other.iddepot) {
            return false;
        }
        if (this.idclient != other.idclient) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "model.ClientPK[ iddepot=" + iddepot + ", idclient=" + idclient + " ]";
    }

}
