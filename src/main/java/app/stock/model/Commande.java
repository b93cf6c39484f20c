/*
 * JPA entity for an order row in STOCK.COMMANDE, keyed by a CommandePK of depot id and order id.
 * It holds the order number, dates, nature code, promo code, notes, a rate, and separate closed,
 * validated and invoiced flags, each with its own date. Order lines hang off it through a lazily
 * loaded collection with full cascade. A delivery Identite and a Client are each linked through a
 * two-column key. Through CommonEntities it exposes the key and the order number, and its equality
 * follows the key alone.
 */
package app.stock.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;

import javax.persistence.CascadeType;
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
@Table(name = "COMMANDE", catalog = "", schema = "STOCK")
public class Commande implements Serializable, CommonEntities<CommandePK> {

    // Constantes
    private static final long serialVersionUID = 1L;

    // Attributs
    @EmbeddedId
    protected CommandePK commandePK;

    @Column(name = "NUMCOMMANDE", length = 25)
    private String numcommande;

    @Column(name = "DATECREATION")
    @Temporal(TemporalType.DATE)
    private Date datecreation;

    @Column(name = "DATEFERMETURE")
    @Temporal(TemporalType.DATE)
    private Date datefermeture;

    /**
     * Integer wrapper, so the column can be null; this class does not check its values.
     */
    @Column(name = "NATURECOMMANDE")
    private Integer naturecommande;

    @Column(name = "CODEPROMO", length = 20)
    private String codepromo;

    @Column(name = "NOTECLIENT", length = 255)
    private String noteclient;

    @Column(name = "NOTESERVICE", length = 255)
    private String noteservice;

    /**
     * isclosed and datefermeture are separate columns from isCmdClosed and dateCmdClosed, and
     * nothing here keeps the two pairs in step.
     */
    @Column(name = "ISCLOSED")
    private Boolean isclosed;

    /**
     * Precision 7 with scale 5 leaves two digits before the point, so the largest value stored is
     * 99.99999, and 12.345678 is kept to five decimals.
     */
    @Column(name = "TX", precision = 7, scale=5)
    private BigDecimal tx;

    /**
     * The flags and their dates below are set independently; callers must update both, for example
     * setIsCmdValidated(true) together with setDateCmdValidated.
     */
    @Column(name = "isCmdClosed")
    private Boolean isCmdClosed;
    
    @Column(name = "isCmdValidated")
    private Boolean isCmdValidated;
    
    @Column(name = "isCmdFactured")
    private Boolean isCmdFactured;
    
    @Column(name = "dateCmdClosed")
    @Temporal(TemporalType.DATE)
    private Date dateCmdClosed;

    @Column(name = "dateCmdValidated")
    @Temporal(TemporalType.DATE)
    private Date dateCmdValidated;

    @Column(name = "dateCmdFactured")
    @Temporal(TemporalType.DATE)
    private Date dateCmdFactured;


    // Liens

    // Important !
    // Activation du CASCADE
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "commande", fetch = FetchType.LAZY)
    private Collection<Lignecommande> lignecommandeCollection;

    /**
     * The delivery address is read from IDDEPOTLIV and IDIDENTITELIV together, both taken from the
     * linked Identite key.
     */
    @JoinColumns({
        @JoinColumn(name = "IDDEPOTLIV", referencedColumnName = "IDDEPOT"),
        @JoinColumn(name = "IDIDENTITELIV", referencedColumnName = "IDIDENTITE")})
    @ManyToOne
    private Identite identite;

    /**
     * IDDEPOTCLIENT and IDCLIENTCLIENT both come from the linked Client key, so the client may
     * belong to a different depot than the order.
     */
    @JoinColumns({
        @JoinColumn(name = "IDDEPOTCLIENT", referencedColumnName = "IDDEPOT"),
        @JoinColumn(name = "IDCLIENTCLIENT", referencedColumnName = "IDCLIENT")})
    @ManyToOne
    private Client client;

    // Constructeurs
    public Commande() {
    }

    /**
     * Adopts the given key object directly, so later changes to that object also change this
     * order's id.
     */
    public Commande(CommandePK commandePK) 
    {
        this.commandePK = commandePK;
    }

    /**
     * For example, new Commande(1, 500) creates the key iddepot=1 and idcommande=500.
     */
    public Commande(int iddepot, int idcommande)
    {
        this.commandePK = new CommandePK(iddepot, idcommande);
    }


    /**
     * Same key object that getCommandePK returns, exposed for generic code.
     */
    @Override
    public CommandePK getId()
    {
        return commandePK;
    }

    /**
     * The order number is the display value; it is null until numcommande is set.
     */
    @Override
    public String getPublicValue()
    {
        return numcommande;
    }


    // Accesseurs / mutateurs
    public CommandePK getCommandePK() {
        return commandePK;
    }

    public void setCommandePK(CommandePK commandePK) {
        this.commandePK = commandePK;
    }

    public String getNumcommande() {
        return numcommande;
    }

    public void setNumcommande(String numcommande) {
        this.numcommande = numcommande;
    }

    public Date getDatecreation() {
        return datecreation;
    }

    public void setDatecreation(Date datecreation) {
        this.datecreation = datecreation;
    }

    public Date getDatefermeture() {
        return datefermeture;
    }

    public void setDatefermeture(Date datefermeture) {
        this.datefermeture = datefermeture;
    }

    public Integer getNaturecommande() {
        return naturecommande;
    }

    public void setNaturecommande(Integer naturecommande) {
        this.naturecommande = naturecommande;
    }

    public String getCodepromo() {
        return codepromo;
    }

    public void setCodepromo(String codepromo) {
        this.codepromo = codepromo;
    }

    public String getNoteclient() {
        return noteclient;
    }

    public void setNoteclient(String noteclient) {
        this.noteclient = noteclient;
    }

    public String getNoteservice() {
        return noteservice;
    }

    public void setNoteservice(String noteservice) {
        this.noteservice = noteservice;
    }

    public Boolean getIsclosed() {
        return isclosed;
    }

    public void setIsclosed(Boolean isclosed) {
        this.isclosed = isclosed;
    }

    /**
     * Loaded lazily, so it should be read while the order is still managed; with cascade ALL,
     * persist, merge and remove on the order reach these lines.
     */
    public Collection<Lignecommande> getLignecommandeCollection() {
        return lignecommandeCollection;
    }

    /**
     * The link is owned by each Lignecommande's commande field, so every line in this collection
     * must also point back to this order for the link to be saved.
     */
    public void setLignecommandeCollection(Collection<Lignecommande> lignecommandeCollection) {
        this.lignecommandeCollection = lignecommandeCollection;
    }

    public Identite getIdentite() {
        return identite;
    }

    public void setIdentite(Identite identite) {
        this.identite = identite;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public Date getDateCmdClosed() {
        return dateCmdClosed;
    }

    public void setDateCmdClosed(Date dateCmdClosed) {
        this.dateCmdClosed = dateCmdClosed;
    }

    public Date getDateCmdFactured() {
        return dateCmdFactured;
    }

    public void setDateCmdFactured(Date dateCmdFactured) {
        this.dateCmdFactured = dateCmdFactured;
    }

    public Date getDateCmdValidated() {
        return dateCmdValidated;
    }

    public void setDateCmdValidated(Date dateCmdValidated) {
        this.dateCmdValidated = dateCmdValidated;
    }

    public Boolean getIsCmdClosed() {
        return isCmdClosed;
    }

    public void setIsCmdClosed(Boolean isCmdClosed) {
        this.isCmdClosed = isCmdClosed;
    }

    public Boolean getIsCmdFactured() {
        return isCmdFactured;
    }

    public void setIsCmdFactured(Boolean isCmdFactured) {
        this.isCmdFactured = isCmdFactured;
    }

    public Boolean getIsCmdValidated() {
        return isCmdValidated;
    }

    public void setIsCmdValidated(Boolean isCmdValidated) {
        this.isCmdValidated = isCmdValidated;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Depends only on the key, with 0 for null, so the key should be set before the order goes
        // into a hash-based collection.
        hash += (commandePK != null ? commandePK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Commande)) {
            return false;
        }
        Commande other = (Commande) object;
        // Orders with null keys compare equal; otherwise the keys decide, and all other fields are
        // ignored.
        if ((this.commandePK == null && other.commandePK != null) || (this.commandePK != null && !this.commandePK.equals(other.commandePK))) {
            return false;
        }
        return true;
    }

    /**
     * Returns the stored BigDecimal as held, with scale up to 5 as mapped above.
     */
    public BigDecimal getTx() {
        return tx;
    }

    public void setTx(BigDecimal tx) {
        this.tx = tx;
    }

    @Override
    public String toString() {
        return "model.Commande[ commandePK=" + commandePK + " ]";
    }
    
}
