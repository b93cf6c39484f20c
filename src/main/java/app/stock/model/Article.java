/*
 * Maps a STOCK.ARTICLE row to a JPA entity keyed by a generated integer, with a reference and a
 * code as text columns and links to a model, specification details, tariffs, stock entries and
 * movement lines. Tariffs and stock entries are held per depot: getSpecificTarif and
 * getSpecificStock search the loaded collections for a depot id, and setSpecifTarif and
 * setSpecifStock use those lookups to replace or append an entry. Equality and hashing rest on the
 * id alone.
 */
package app.stock.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 *
 * @see Specificationdetails
 * @see Tarif
 * @see Model
 */
@Entity
@Table(name = "ARTICLE", catalog = "", schema = "STOCK")
public class Article implements Serializable, CommonEntities<Integer> {

    private static final long serialVersionUID = 1L;
    /**
     * The database assigns this on insert (IDENTITY), so it stays null for an article that has not
     * been persisted; equals and hashCode depend on it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "IDARTICLE", nullable = false)
    private Integer idarticle;
    @Column(name = "REFE", length = 25)
    private String refe;
    @Column(name = "CB", length = 26)
    private String cb;
    /**
     * Only the date part is mapped (TemporalType.DATE), so any time of day set here is not kept in
     * the column.
     */
    @Column(name = "DATECREATION")
    @Temporal(TemporalType.DATE)
    private Date datecreation;
    @Column(name = "ACTIVE")
    private Boolean active;
    /**
     * Many-to-many through the ARTICLE_DETAILS join table; this side declares the join table and
     * so owns the link, meaning changes to this collection are what the join table records.
     */
    @JoinTable(name = "ARTICLE_DETAILS", schema = "STOCK", joinColumns = {
        @JoinColumn(name = "IDARTICLE", referencedColumnName = "IDARTICLE")}, inverseJoinColumns = {
        @JoinColumn(name = "IDSPECIFICATIONDETAILS", referencedColumnName = "IDSPECDETAIL")})
    @ManyToMany
    private Collection<Specificationdetails> specificationdetailsCollection;
    /**
     * All cascade types apply to the four one-to-many collections, so persisting, merging or
     * removing the article carries over to their rows; each is mapped by a field on the other
     * side, so those rows must point back at this article for the link to be stored.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idarticle")
    private Collection<Lignemouvementstock> lignemouvementstockCollection;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "article")
    private Collection<Tarif> tarifCollection;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "article")
    private Collection<Stock> stockCollection;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idarticle")
    private Collection<Lignemouvementvente> lignemouvementventeCollection;
    @JoinColumn(name = "IDMODEL", referencedColumnName = "IDMODEL")
    @ManyToOne
    private Model idmodel;


    public Article() {
    }


    @Override
    public Integer getId() {
        return idarticle;
    }

    /**
     * Used as display text, for instance by ImplNodeEntitiesWithCommonEntities; it is the
     * reference and is null when none is set.
     */
    @Override
    public String getPublicValue() {
        return refe;
    }

    public Article(Integer idarticle) {
        this.idarticle = idarticle;
    }

    public Article(Integer idarticle, String designation) {
        this.idarticle = idarticle;
    }

    public Integer getIdarticle() {
        return idarticle;
    }

    public void setIdarticle(Integer idarticle) {
        this.idarticle = idarticle;
    }

    public String getRefe() {
        return refe;
    }

    public void setRefe(String refe) {
        this.refe = refe;
    }

    public Date getDatecreation() {
        return datecreation;
    }

    public void setDatecreation(Date datecreation) {
        this.datecreation = datecreation;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getCb() {
        return cb;
    }

    public void setCb(String cb) {
        this.cb = cb;
    }

    public Collection<Specificationdetails> getSpecificationdetailsCollection() {
        return specificationdetailsCollection;
    }

    public void setSpecificationdetailsCollection(Collection<Specificationdetails> specificationdetailsCollection) {
        this.specificationdetailsCollection = specificationdetailsCollection;
    }

    public Collection<Lignemouvementstock> getLignemouvementstockCollection() {
        return lignemouvementstockCollection;
    }

    public void setLignemouvementstockCollection(Collection<Lignemouvementstock> lignemouvementstockCollection) {
        this.lignemouvementstockCollection = lignemouvementstockCollection;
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

    public Collection<Lignemouvementvente> getLignemouvementventeCollection() {
        return lignemouvementventeCollection;
    }

    public void setLignemouvementventeCollection(Collection<Lignemouvementvente> lignemouvementventeCollection) {
        this.lignemouvementventeCollection = lignemouvementventeCollection;
    }

    public Model getIdmodel() {
        return idmodel;
    }

    public void setIdmodel(Model idmodel) {
        this.idmodel = idmodel;
    }

    /**
     * Récuperer le tarif à partir de l'identifiant du depot
     * @param idDepot Identifiant du depot 
     * @return le tarif si trouvé, sinon tarif null (par défaut)
     */
    public Tarif getSpecificTarif(Integer idDepot) {

        // Returns the first tariff, in collection order, that matches the depot through its key's
        // depot id or, when that check fails, through its depot's id; a null collection gives
        // null. idDepot must be non-null whenever the collection holds an element, since equals is
        // called on it.
        if (tarifCollection != null) {

            for (Tarif tarif : tarifCollection) {

                // A tariff whose key has depot 2 and whose depot object has id 3 matches both
                // idDepot 2 and idDepot 3, because a failed key check falls through to the
                // else-if.
                if (tarif.getTarifPK() != null && idDepot.equals(tarif.getTarifPK().getIddepot())) {

                    return tarif;

                } else if (tarif.getDepot() != null && idDepot.equals(tarif.getDepot().getIddepot()))
                    return tarif;
            }
        }

        return null;
    }

    /**
     * Récuperer le stock à partir de l'identifiant du depot
     * @param idDepot Identifiant du depot 
     * @return le stock si trouvé, sinon null
     */
    public Stock getSpecificStock(Integer idDepot) {

        // Same search as getSpecificTarif over the stock entries: key depot id first, then the
        // depot object's id, first match wins, and null when nothing matches or the collection is
        // null.
        if (stockCollection != null) {
            for (Stock stock : stockCollection) {

                if (stock.getStockPK() != null && idDepot.equals(stock.getStockPK().getIddepot())) {

                    return stock;

                } else if (stock.getDepot() != null && idDepot.equals(stock.getDepot().getIddepot()))
                    return stock;
            }
        }

        return null;
    }

    /**
     * Mettre à jour le stock en fonction du depot choisis,
     * @param stock Stock à mettre à jour, creee si inexitant
     * @param idDepot Identifiant du depot 
     */
    public void setSpecifStock(Stock stock, Integer idDepot) {

        // The match is found by idDepot only; the stock passed in is added as is, so its own key
        // or depot is not checked against idDepot.
        Stock stockE = getSpecificStock(idDepot);

        if (stockCollection == null)
            stockCollection = new ArrayList(1);

        if (stockE == null) { //S'il n'existe pas il n'est pas instancié => On contruit l'instance
            stockCollection.add(stock);

        } else {
            // Replaces the found entry by removing it and appending the new one at the end, so in
            // a list its position changes; removal goes through the collection's own remove and
            // therefore through Stock's equality.
            stockCollection.remove(stockE);
            stockCollection.add(stock);
        }
    }

    /**
     * Mettre à jour le tarif en fonction du depot choisis,
     * @param tarif tarif à mettre à jour, creee si inexitant
     * @param idDepot Identifiant du depot
     */
    public void setSpecifTarif(Tarif tarif, Integer idDepot) {

        // Same replace-or-append as setSpecifStock, with the existing tariff found by
        // getSpecificTarif for idDepot.
        Tarif tarifE = getSpecificTarif(idDepot);

        if (tarifCollection == null)
            tarifCollection = new ArrayList<Tarif>(1);

        if (tarifE == null) { //Si n'existe pas => On contruit l'instance
            tarifCollection.add(tarif);
        } else {

            tarifCollection.remove(tarifE); //Mettre à jour le tarif existant s'il existe
            tarifCollection.add(tarif);
        }
    }

    /**
     * Only the id feeds the hash, so every unsaved article hashes to 0 and the hash changes once
     * the database assigns the id; an unsaved article put in a hash-based set may not be found
     * there after it is persisted.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idarticle != null ? idarticle.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Article)) {
            return false;
        }
        Article other = (Article)object;
        // Two articles are equal when both ids are null or both ids are equal, whatever their
        // other fields; new Article(5) equals any loaded article with id 5, and any two unsaved
        // articles equal each other.
        if ((this.idarticle == null && other.idarticle != null) || (this.idarticle != null && !this.idarticle.equals(other.idarticle))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "testimport.Article[ idarticle=" + idarticle + " ]";
    }

}
