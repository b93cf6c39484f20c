/*
 * Maps a STOCK.CLIENT row to a JPA entity whose key is the pair of depot id and client id held in
 * ClientPK. The depot relation reads the same IDDEPOT column as the key but never writes it, so
 * the stored depot comes from the key. Display text is numclientsys, and equality and hashing
 * follow the key.
 */
package app.stock.model;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "CLIENT", catalog = "", schema = "STOCK")
/**
 * Clé primaire composée avec le depot dans lequel a été crée le client
 */
public class Client implements Serializable, CommonEntities<ClientPK> {

    private static final long serialVersionUID = 1L;

    /**
     * Embedded composite key; its iddepot field is what gets written to IDDEPOT.
     */
    @EmbeddedId
    protected ClientPK clientPK;
    @Column(name = "NUMCLIENTSYS", length = 255)
    private String numclientsys;
    @Column(name = "NUMCLIENT", length = 255)
    private String numclient;
    @Column(name = "NOTE", length = 255)
    private String note;
    @Column(name = "ISACTIVE")
    private Boolean isactive;
    /**
     * Identite is reached through two columns, its depot id and its own id, matching a two-part
     * key on that side.
     */
    @JoinColumns({
    @JoinColumn(name = "IDDEPOTIDENTITE", referencedColumnName = "IDDEPOT"),
    @JoinColumn(name = "IDIDENTITE", referencedColumnName = "IDIDENTITE")})
    @ManyToOne
    private Identite identite;
    /**
     * Marked insertable=false and updatable=false because IDDEPOT is already written from
     * clientPK; changing this field alone does not move the client to another depot, the key's
     * iddepot has to change as well.
     */
    @JoinColumn(name = "IDDEPOT", referencedColumnName = "IDDEPOT", insertable=false, updatable=false, nullable=false)
    @ManyToOne(optional = false)
    private Depot depot;
    /**
     * Inverse side of Clientlivraison.client: adding to this collection alone stores nothing, the
     * delivery entry's client field must be set.
     */
    @OneToMany(mappedBy = "client")
    private Collection<Clientlivraison> clientlivraisonCollection;
    /**
     * Invoices load lazily on first access to the collection; this side is inverse too, so the
     * invoice's client field decides the stored link.
     */
    @OneToMany(mappedBy = "client", fetch = FetchType.LAZY)
    private Collection<Facture> factureCollection;


    public Client() {
    }


    @Override
    public ClientPK getId() {
        return clientPK;
    }


    @Override
    public String getPublicValue() {
        return numclientsys;
    }


    public Client(ClientPK clientPK) {
        this.clientPK = clientPK;
    }

    /**
     * Builds the key directly, so new Client(1, 42) has iddepot 1 and idclient 42.
     */
    public Client(int iddepot, int idclient) {
        this.clientPK = new ClientPK(iddepot, idclient);
    }

    public ClientPK getClientPK() {
        return clientPK;
    }

    public void setClientPK(ClientPK clientPK) {
        this.clientPK = clientPK;
    }

    public String getNumclientsys() {
        return numclientsys;
    }

    public void setNumclientsys(String numclientsys) {
        this.numclientsys = numclientsys;
    }

    public String getNumclient() {
        return numclient;
    }

    public void setNumclient(String numclient) {
        this.numclient = numclient;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Boolean getIsactive() {
        return isactive;
    }

    public void setIsactive(Boolean isactive) {
        this.isactive = isactive;
    }

    public Identite getIdentite() {
        return identite;
    }

    public void setIdentite(Identite identite) {
        this.identite = identite;
    }

    public Depot getDepot() {
        return depot;
    }

    public void setDepot(Depot depot) {
        this.depot = depot;
    }

    public Collection<Clientlivraison> getClientlivraisonCollection() {
        return clientlivraisonCollection;
    }

    public void setClientlivraisonCollection(Collection<Clientlivraison> clientlivraisonCollection) {
        this.clientlivraisonCollection = clientlivraisonCollection;
    }

    public Collection<Facture> getFactureCollection() {
        return factureCollection;
    }

    public void setFactureCollection(Collection<Facture> factureCollection) {
        this.factureCollection = factureCollection;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Matches equals: clients with equal keys get the same hash, and a null key gives 0.
        hash += (clientPK != null ? clientPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {

        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Client)) {
            return false;
        }
        Client other = (Client)object;
        // Delegates to ClientPK.equals, which compares both ints, so two clients with the same
        // depot and client ids are equal whatever their other fields; two clients with null keys
        // are also equal.
        if ((this.clientPK == null && other.clientPK != null) || (this.clientPK != null && !this.clientPK.equals(other.clientPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "model.Client[ clientPK=" + clientPK + " ]";
    }

}
