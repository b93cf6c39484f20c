/*
 * Maps a STOCK.CLIENTLIVRAISON row to a JPA entity keyed by the composite ClientlivraisonPK,
 * linked to an identite, a depot, the client it belongs to and the invoices that point at it. As
 * in Client, the depot relation only reads IDDEPOT, which is written from the key. Display text
 * comes from identite.getNom1(), and equality and hashing follow the key.
 */
package app.stock.model;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "CLIENTLIVRAISON", catalog = "", schema = "STOCK")
/**
 * Clé primaire composée avec le depot dans lequel a été crée le client
 */
public class Clientlivraison implements Serializable, CommonEntities<ClientlivraisonPK> {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    protected ClientlivraisonPK clientlivraisonPK;
    @Column(name = "NATURE", length = 25)
    private String nature;
    @Column(name = "ISACTIVE")
    private Serializable isactive;
    /**
     * Identite is joined through IDDEPOTIDENTITE and IDIDENTITEIDENTITE, which together reference
     * its depot id and its own id.
     */
    @JoinColumns({
    @JoinColumn(name = "IDDEPOTIDENTITE", referencedColumnName = "IDDEPOT"),
    @JoinColumn(name = "IDIDENTITEIDENTITE", referencedColumnName = "IDIDENTITE")})
    @ManyToOne
    private Identite identite;
    /**
     * Read-only view of IDDEPOT, as in Client; the stored depot follows clientlivraisonPK, so
     * changing only this field does not change the row's depot.
     */
    @JoinColumn(name = "IDDEPOT", referencedColumnName = "IDDEPOT", insertable=false, updatable=false, nullable=false)
    @ManyToOne(optional = false)
    private Depot depot;
    /**
     * Owning side of Client's clientlivraisonCollection: setting this field is what writes
     * IDDEPOTCLIENT and IDCLIENT, the two parts of the client's key.
     */
    @JoinColumns({
    @JoinColumn(name = "IDDEPOTCLIENT", referencedColumnName = "IDDEPOT"),
    @JoinColumn(name = "IDCLIENT", referencedColumnName = "IDCLIENT")})
    @ManyToOne
    private Client client;
    /**
     * Inverse side; each invoice's clientlivraison field decides the stored link.
     */
    @OneToMany(mappedBy = "clientlivraison")
    private Collection<Facture> factureCollection;


    public Clientlivraison() {
    }


    @Override
    public ClientlivraisonPK getId() {
        return clientlivraisonPK;
    }


    /**
     * When identite is set, its getNom1 value is returned and may itself be null; wrapped in
     * ImplNodeEntitiesWithCommonEntities, the node text is then null.
     */
    @Override
    public String getPublicValue() {
        // Without an identite there is no display value.
        return identite == null ? null : identite.getNom1();
    }

    public Clientlivraison(ClientlivraisonPK clientlivraisonPK) {
        this.clientlivraisonPK = clientlivraisonPK;
    }

    /**
     * Passes the depot id and the entry id to ClientlivraisonPK in that order.
     */
    public Clientlivraison(int iddepot, int idcl) {
        this.clientlivraisonPK = new ClientlivraisonPK(iddepot, idcl);
    }

    public ClientlivraisonPK getClientlivraisonPK() {
        return clientlivraisonPK;
    }

    public void setClientlivraisonPK(ClientlivraisonPK clientlivraisonPK) {
        this.clientlivraisonPK = clientlivraisonPK;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public Serializable getIsactive() {
        return isactive;
    }

    public void setIsactive(Serializable isactive) {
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

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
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
        // Uses only the key, so a null key hashes to 0, matching equals.
        hash += (clientlivraisonPK != null ? clientlivraisonPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {

        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Clientlivraison)) {
            return false;
        }
        Clientlivraison other = (Clientlivraison)object;
        // Equal when both keys are null or the keys are equal under ClientlivraisonPK.equals,
        // regardless of nature, identite or client.
        if ((this.clientlivraisonPK == null && other.clientlivraisonPK != null) || (this.clientlivraisonPK != null && !this.clientlivraisonPK.equals(other.clientlivraisonPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "model.Clientlivraison[ clientlivraisonPK=" + clientlivraisonPK + " ]";
    }

}
