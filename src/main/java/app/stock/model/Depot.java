/*
 * Maps one row of STOCK.DEPOT to a JPA entity, keyed by a database-generated integer, and links it
 * to the many tables whose rows refer to a depot. Most child collections are the inverse side of a
 * field named depot on the child, so the child rows own the foreign keys. CascadeType.ALL passes
 * every persist, merge, remove, refresh and detach from the Depot to those children, while three
 * inverse collections have no cascade. A Depot can also point to a parent Depot, and the parent
 * sees its children through depotCollection. getId and getPublicValue expose the key and the name
 * through CommonEntities, and equality and hashing depend only on the key.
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
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "DEPOT", catalog = "", schema = "STOCK")
public class Depot implements Serializable, CommonEntities<Integer> {
    private static final long serialVersionUID = 1L;
    /**
     * The database fills this in when the row is inserted, so a Depot built with the no-argument
     * constructor holds null here until then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "IDDEPOT", nullable = false)
    private Integer iddepot;
    @Column(name = "NOM", length = 255)
    private String nom;
    /**
     * A Boolean wrapper, so a NULL column reads back as null rather than false; callers testing it
     * see three possible states.
     */
    @Column(name = "ISREFERENCE")
    private Boolean isreference;
    /**
     * Inverse of Mouvement.depot: adding a Mouvement to this collection writes no foreign key by
     * itself, because only the Mouvement's own depot field does; with CascadeType.ALL, removing
     * this Depot also removes these Mouvement rows.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "depot")
    private Collection<Mouvement> mouvementCollection;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "depot")
    private Collection<Lignemouvementstock> lignemouvementstockCollection;
    /**
     * Lignemouvementstock rows refer to a depot in three ways: through depot, which is cascaded
     * above, and here and below through iddepotsource and iddepotdestination. These two have no
     * cascade, so operations on a Depot do not reach lines found only through them.
     */
    @OneToMany(mappedBy = "iddepotsource")
    private Collection<Lignemouvementstock> lignemouvementstockCollection1;
    @OneToMany(mappedBy = "iddepotdestination")
    private Collection<Lignemouvementstock> lignemouvementstockCollection2;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "depot")
    private Collection<Client> clientCollection;
    /**
     * Owning side: the IDTAX column of DEPOT holds the Tax key, so assigning idtax changes that
     * column when the entity is flushed.
     */
    @JoinColumn(name = "IDTAX", referencedColumnName = "IDTAX")
    @ManyToOne
    private Tax idtax;
    /**
     * Two-column link to Identite: IDDEPOTIDENTITE and IDIDENTITEIDENTITE must together match the
     * IDDEPOT and IDIDENTITE pair of a single Identite row, the same column names IdentitePK maps.
     */
    @JoinColumns({
        @JoinColumn(name = "IDDEPOTIDENTITE", referencedColumnName = "IDDEPOT"),
        @JoinColumn(name = "IDIDENTITEIDENTITE", referencedColumnName = "IDIDENTITE")})
    @ManyToOne
    private Identite identite;
    /**
     * Children in the depot tree, the inverse of iddepotparent and not cascaded, so persisting or
     * removing a parent does not reach its child rows.
     */
    @OneToMany(mappedBy = "iddepotparent")
    private Collection<Depot> depotCollection;
    /**
     * Self-reference through IDDEPOTPARENT; null marks a depot with no parent, and nothing in this
     * class checks the chain of parents for cycles.
     */
    @JoinColumn(name = "IDDEPOTPARENT", referencedColumnName = "IDDEPOT")
    @ManyToOne
    private Depot iddepotparent;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "depot")
    private Collection<Colismouvement> colismouvementCollection;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "depot")
    private Collection<Clientlivraison> clientlivraisonCollection;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "depot")
    private Collection<Tarif> tarifCollection;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "depot")
    private Collection<Stock> stockCollection;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "depot")
    private Collection<Facture> factureCollection;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "depot")
    private Collection<Colis> colisCollection;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "depot")
    private Collection<Lignemouvementvente> lignemouvementventeCollection;
    /**
     * Distinct from identite above: this lists every Identite whose depot field points to this
     * Depot, while identite is the single Identite this Depot points to.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "depot")
    private Collection<Identite> identiteCollection;

    public Depot() {
    }

    /**
     * Builds an instance that holds only the key and leaves every other field null; equals and
     * hashCode already work on it because they read only iddepot.
     */
    public Depot(Integer iddepot) {
        this.iddepot = iddepot;
    }

    /**
     * Returns the same value as getIddepot, to meet the CommonEntities contract.
     */
    @Override
    public Integer getId() {
        return iddepot;
    }
    
    /**
     * The name is the value shown for a Depot, and it is null whenever NOM is null.
     */
    @Override
    public String getPublicValue() {
        return nom;
    }

    public Integer getIddepot() {
        return iddepot;
    }

    public void setIddepot(Integer iddepot) {
        this.iddepot = iddepot;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public Boolean getIsreference() {
        return isreference;
    }

    public void setIsreference(Boolean isreference) {
        this.isreference = isreference;
    }

    /**
     * Getters return the stored collection itself, so changes made through it act on this entity's
     * field; on an instance created with new, the collection is null until a setter runs.
     */
    public Collection<Mouvement> getMouvementCollection() {
        return mouvementCollection;
    }

    /**
     * Setters only replace the reference; because this side is the inverse, the database changes
     * only when each child's own depot field is also set.
     */
    public void setMouvementCollection(Collection<Mouvement> mouvementCollection) {
        this.mouvementCollection = mouvementCollection;
    }

    public Collection<Lignemouvementstock> getLignemouvementstockCollection() {
        return lignemouvementstockCollection;
    }

    public void setLignemouvementstockCollection(Collection<Lignemouvementstock> lignemouvementstockCollection) {
        this.lignemouvementstockCollection = lignemouvementstockCollection;
    }

    public Collection<Lignemouvementstock> getLignemouvementstockCollection1() {
        return lignemouvementstockCollection1;
    }

    public void setLignemouvementstockCollection1(Collection<Lignemouvementstock> lignemouvementstockCollection1) {
        this.lignemouvementstockCollection1 = lignemouvementstockCollection1;
    }

    public Collection<Lignemouvementstock> getLignemouvementstockCollection2() {
        return lignemouvementstockCollection2;
    }

    public void setLignemouvementstockCollection2(Collection<Lignemouvementstock> lignemouvementstockCollection2) {
        this.lignemouvementstockCollection2 = lignemouvementstockCollection2;
    }

    public Collection<Client> getClientCollection() {
        return clientCollection;
    }

    public void setClientCollection(Collection<Client> clientCollection) {
        this.clientCollection = clientCollection;
    }

    public Tax getIdtax() {
        return idtax;
    }

    public void setIdtax(Tax idtax) {
        this.idtax = idtax;
    }

    public Identite getIdentite() {
        return identite;
    }

    public void setIdentite(Identite identite) {
        this.identite = identite;
    }

    /**
     * The same parent link seen from the parent side; keep this collection and each child's
     * iddepotparent in step while working in memory.
     */
    public Collection<Depot> getDepotCollection() {
        return depotCollection;
    }

    public void setDepotCollection(Collection<Depot> depotCollection) {
        this.depotCollection = depotCollection;
    }

    public Depot getIddepotparent() {
        return iddepotparent;
    }

    public void setIddepotparent(Depot iddepotparent) {
        this.iddepotparent = iddepotparent;
    }

    public Collection<Colismouvement> getColismouvementCollection() {
        return colismouvementCollection;
    }

    public void setColismouvementCollection(Collection<Colismouvement> colismouvementCollection) {
        this.colismouvementCollection = colismouvementCollection;
    }

    public Collection<Clientlivraison> getClientlivraisonCollection() {
        return clientlivraisonCollection;
    }

    public void setClientlivraisonCollection(Collection<Clientlivraison> clientlivraisonCollection) {
        this.clientlivraisonCollection = clientlivraisonCollection;
    }

    public Collection<Tarif> getTarifCollection() {
        return tarifCollection;
    }

    public void setTarifCollection(Collection<Tarif> tarifCollection) {
        this.tarifCollection = tarifCollection;
    }

    public Collection<Stock> getStockCollection() {
        return stockCollection;
    }

    public void setStockCollection(Collection<Stock> stockCollection) {
        this.stockCollection = stockCollection;
    }

    public Collection<Facture> getFactureCollection() {
        return factureCollection;
    }

    public void setFactureCollection(Collection<Facture> factureCollection) {
        this.factureCollection = factureCollection;
    }

    public Collection<Colis> getColisCollection() {
        return colisCollection;
    }

    public void setColisCollection(Collection<Colis> colisCollection) {
        this.colisCollection = colisCollection;
    }

    public Collection<Lignemouvementvente> getLignemouvementventeCollection() {
        return lignemouvementventeCollection;
    }

    public void setLignemouvementventeCollection(Collection<Lignemouvementvente> lignemouvementventeCollection) {
        this.lignemouvementventeCollection = lignemouvementventeCollection;
    }

    public Collection<Identite> getIdentiteCollection() {
        return identiteCollection;
    }

    public void setIdentiteCollection(Collection<Identite> identiteCollection) {
        this.identiteCollection = identiteCollection;
    }

    /**
     * Uses only the id's hash and gives 0 while iddepot is null, which keeps hashCode consistent
     * with equals, since equals also compares only the id.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (iddepot != null ? iddepot.hashCode() : 0);
        return hash;
    }

    /**
     * Returns false for null or for anything that is not a Depot; otherwise the result depends
     * only on the two ids, and two null ids count as equal, which matches their shared hash of 0.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Depot)) {
            return false;
        }
        Depot other = (Depot) object;
        // False when this id is null and the other is set, or when this id is set and differs from
        // the other; every remaining case falls through to true.
        if ((this.iddepot == null && other.iddepot != null) || (this.iddepot != null && !this.iddepot.equals(other.iddepot))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the key, for example model.Depot[ iddepot=7 ], so building the text never
        // touches the related collections.
        return "model.Depot[ iddepot=" + iddepot + " ]";
    }
    
}
