/*
 * Maps one STOCK.FACTURE row to a JPA entity whose key is a FacturePK made of a depot id and a
 * facture id. Besides amounts, dates and status flags, each Facture links to its Depot and,
 * optionally, to a Commande, a Clientlivraison and a Client, each reached through its own pair of
 * depot and id columns. The Mouvement rows that point to a Facture are loaded lazily. The IDDEPOT
 * column is written from the key rather than from the depot field. getId returns the key,
 * getPublicValue returns numerofacture, and equality is delegated to FacturePK.
 */
package app.stock.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "FACTURE", catalog = "", schema = "STOCK")
public class Facture implements Serializable, CommonEntities<FacturePK> {
    private static final long serialVersionUID = 1L;

    /**
     * The composite key; every constructor except the no-argument one sets it, and hashCode and
     * equals rely on FacturePK's own methods.
     */
    @EmbeddedId
    protected FacturePK facturePK;
    @Column(name = "IDTYPEFACTURE")
    private Integer idtypefacture;
    /**
     * Declared with a length of 10 characters; getPublicValue returns this as the displayed value.
     */
    @Column(name = "NUMEROFACTURE", length = 10)
    private String numerofacture;
    @Column(name = "NOTE", length = 255)
    private String note;
    /**
     * Precision 5 with scale 5 leaves no digit before the decimal point, so stored values look
     * like 0.19600 and are smaller than 1 in magnitude.
     */
    @Column(name = "TAX", precision = 5, scale = 5)
    private BigDecimal tax;
    /**
     * Precision 10 with scale 5 allows up to five digits on each side of the decimal point, for
     * example 12345.67890.
     */
    @Column(name = "THT", precision = 10, scale = 5)
    private BigDecimal tht;
    /**
     * TemporalType.DATE stores only the calendar day, so any time of day set on these Date fields
     * is lost when they are stored.
     */
    @Column(name = "DATEFACTURE")
    @Temporal(TemporalType.DATE)
    private Date datefacture;
    @Column(name = "DATEECHANCESOLDE")
    @Temporal(TemporalType.DATE)
    private Date dateechancesolde;
    @Column(name = "DATEPAIEMENT")
    @Temporal(TemporalType.DATE)
    private Date datepaiement;
    /**
     * Boolean wrappers: a NULL column reads back as null, which is neither true nor false.
     */
    @Column(name = "ISCLOSED")
    private Boolean isclosed;
    @Column(name = "ISSOLDEE")
    private Boolean issoldee;
    /**
     * Lazy inverse of Mouvement.facture: the rows are fetched when the collection is first
     * accessed, not when the Facture is loaded.
     */
    @OneToMany(mappedBy = "facture", fetch = FetchType.LAZY)
    private Collection<Mouvement> mouvementCollection;
    /**
     * Not insertable or updatable: the IDDEPOT value that gets stored comes from
     * facturePK.iddepot, so setDepot changes only the object in memory, and optional=false
     * requires a matching Depot row.
     */
    @JoinColumn(name = "IDDEPOT", referencedColumnName = "IDDEPOT", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Depot depot;
    /**
     * Each optional link below has its own depot column (IDDEPOTCMD, IDDEPOTCL, IDDEPOTCLIENT)
     * next to the target id, so the row it points to can be keyed under a different depot from the
     * Facture's own.
     */
    @JoinColumns({
        @JoinColumn(name = "IDDEPOTCMD", referencedColumnName = "IDDEPOT"),
        @JoinColumn(name = "IDCOMMANDECMD", referencedColumnName = "IDCOMMANDE")})
    @ManyToOne
    private Commande commande;
    @JoinColumns({
        @JoinColumn(name = "IDDEPOTCL", referencedColumnName = "IDDEPOT"),
        @JoinColumn(name = "IDCLCL", referencedColumnName = "IDCL")})
    @ManyToOne
    private Clientlivraison clientlivraison;
    @JoinColumns({
        @JoinColumn(name = "IDDEPOTCLIENT", referencedColumnName = "IDDEPOT"),
        @JoinColumn(name = "IDCLIENTCLIENT", referencedColumnName = "IDCLIENT")})
    @ManyToOne
    private Client client;

    /**
     * Each constant carries a fixed Integer that getNumTypeFacture returns; FromCommande carries
     * 1.
     */
    public enum TypeFacture {
        FromCommande(1);

        private Integer typeFacture;

        private TypeFacture(Integer typeFacture) {
            this.typeFacture = typeFacture;
        }

        public Integer getNumTypeFacture() {
            return typeFacture;
        }

    }

    public Facture() {
    }

    /**
     * Uses the given key object as it is; all other fields, depot included, stay null.
     */
    public Facture(FacturePK facturePK) {
        this.facturePK = facturePK;
    }

    /**
     * Returns the key object itself, so changing it through its setters also changes this
     * Facture's equality and hash.
     */
    @Override
    public FacturePK getId() {
        return facturePK;
    }

    @Override
    public String getPublicValue() {
        return numerofacture;
    }

    /**
     * Builds a new FacturePK from the two ints; for example, Facture(1, 42) has the key iddepot=1,
     * idfacture=42.
     */
    public Facture(int iddepot, int idfacture) {
        this.facturePK = new FacturePK(iddepot, idfacture);
    }

    public FacturePK getFacturePK() {
        return facturePK;
    }

    public void setFacturePK(FacturePK facturePK) {
        this.facturePK = facturePK;
    }

    public Integer getIdtypefacture() {
        return idtypefacture;
    }

    public void setIdtypefacture(Integer idtypefacture) {
        this.idtypefacture = idtypefacture;
    }

    public String getNumerofacture() {
        return numerofacture;
    }

    public void setNumerofacture(String numerofacture) {
        this.numerofacture = numerofacture;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public BigDecimal getTax() {
        return tax;
    }

    public void setTax(BigDecimal tax) {
        this.tax = tax;
    }

    public BigDecimal getTht() {
        return tht;
    }

    public void setTht(BigDecimal tht) {
        this.tht = tht;
    }

    public Date getDatefacture() {
        return datefacture;
    }

    public void setDatefacture(Date datefacture) {
        this.datefacture = datefacture;
    }

    public Date getDateechancesolde() {
        return dateechancesolde;
    }

    public void setDateechancesolde(Date dateechancesolde) {
        this.dateechancesolde = dateechancesolde;
    }

    public Date getDatepaiement() {
        return datepaiement;
    }

    public void setDatepaiement(Date datepaiement) {
        this.datepaiement = datepaiement;
    }

    public Boolean getIsclosed() {
        return isclosed;
    }

    public void setIsclosed(Boolean isclosed) {
        this.isclosed = isclosed;
    }

    public Boolean getIssoldee() {
        return issoldee;
    }

    public void setIssoldee(Boolean issoldee) {
        this.issoldee = issoldee;
    }

    public Collection<Mouvement> getMouvementCollection() {
        return mouvementCollection;
    }

    public void setMouvementCollection(Collection<Mouvement> mouvementCollection) {
        this.mouvementCollection = mouvementCollection;
    }

    public Depot getDepot() {
        return depot;
    }

    public void setDepot(Depot depot) {
        this.depot = depot;
    }

    public Commande getCommande() {
        return commande;
    }

    public void setCommande(Commande commande) {
        this.commande = commande;
    }

    public Clientlivraison getClientlivraison() {
        return clientlivraison;
    }

    public void setClientlivraison(Clientlivraison clientlivraison) {
        this.clientlivraison = clientlivraison;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    /**
     * Gives 0 when there is no key; otherwise returns FacturePK's hash, which is the sum of its
     * two ids.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (facturePK != null ? facturePK.hashCode() : 0);
        return hash;
    }

    /**
     * Compares only the keys: null or a non-Facture gives false, and two Factures that both lack a
     * key compare equal.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Facture)) {
            return false;
        }
        Facture other = (Facture) object;
        if ((this.facturePK == null && other.facturePK != null) || (this.facturePK != null && !this.facturePK.equals(other.facturePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Nests the key's own text, for example model.Facture[ facturePK=model.FacturePK[
        // iddepot=1, idfacture=42 ] ].
        return "model.Facture[ facturePK=" + facturePK + " ]";
    }

}
