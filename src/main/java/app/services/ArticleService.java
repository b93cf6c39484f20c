/*
 * Creates, edits and reads articles together with their Tarif and Stock rows, whose keys join a
 * depot id and an article id. Each method uses its own EntityManager and closes it. Writes roll
 * back in finally when the commit was not reached. create persists the article and flushes before
 * it builds the child keys. edit fills in the keys of new children before merging.
 * getArticleBySpecOrdered loads a model's articles and then reorders each article's details by the
 * positions of the model's specifications.
 */
package app.services;

import app.common.exceptions.IllegalOrphanException;
import app.common.exceptions.NonexistentEntityException;
import app.stock.model.Article;
import app.stock.model.Depot;
import app.stock.model.Specification;
import app.stock.model.Specificationdetails;
import app.stock.model.Stock;
import app.stock.model.StockPK;
import app.stock.model.Tarif;
import app.stock.model.TarifPK;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

/**
 * Articles with their price and stock in the depots.
 */
public class ArticleService {

    /**
     * The working depot: create(Article) uses it, and edit uses it for a keyless price or stock
     * that has no depot of its own.
     */
    private final Depot depot;
    private final EntityManagerFactory emf;

    public ArticleService(Depot depot, EntityManagerFactory emf) {
        this.depot = depot;
        this.emf = emf;
    }

    public void create(Article art) throws NonexistentEntityException, Exception {
        // No price and no stock are created on this path.
        create(art, null, null, depot);
    }

    /**
     * Saves a new article with its specification details, then its price and stock in the depot
     * (either may be null), whose keys need the article's new id.
     */
    public void create(Article art, Tarif tarif, Stock stock, Depot depot) throws NonexistentEntityException, Exception {
        EntityManager em = emf.createEntityManager();
        try {
            em.getTransaction().begin();
            // A creation date already set by the caller is kept.
            if (art.getDatecreation() == null) {
                art.setDatecreation(new Date());
            }
            // Any collections the caller set are dropped, so the article ends up linked only to
            // the tarif and stock passed in.
            art.setTarifCollection(new ArrayList<Tarif>());
            art.setStockCollection(new ArrayList<Stock>());
            em.persist(art);
            // The flush makes the article's id available, because the TarifPK and StockPK built
            // below need it.
            em.flush();
            // The depot is used as a reference only; its id also fills the child keys.
            Depot managedDepot = em.getReference(Depot.class, depot.getIddepot());
            if (tarif != null) {
                tarif.setTarifPK(new TarifPK());
                tarif.getTarifPK().setIddepot(depot.getIddepot());
                tarif.getTarifPK().setIdarticle(art.getIdarticle());
                tarif.setArticle(art);
                tarif.setDepot(managedDepot);
                em.persist(tarif);
                art.getTarifCollection().add(tarif);
            }
            if (stock != null) {
                stock.setStockPK(new StockPK());
                stock.getStockPK().setIddepot(depot.getIddepot());
                stock.getStockPK().setIdarticle(art.getIdarticle());
                stock.setArticle(art);
                stock.setDepot(managedDepot);
                em.persist(stock);
                art.getStockCollection().add(stock);
            }
            em.getTransaction().commit();
        } finally {
            // This is reached with an active transaction only when an exception skipped the
            // commit.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }

    /**
     * Saves the article; its prices and stocks follow, a new one getting its key from its depot
     * (the working depot when none is set) and the article.
     */
    public void edit(Article art) throws IllegalOrphanException, NonexistentEntityException, Exception {
        EntityManager em = emf.createEntityManager();
        try {
            em.getTransaction().begin();
            // A null id counts as missing, the same as an id with no stored row.
            if (art.getIdarticle() == null || em.find(Article.class, art.getIdarticle()) == null) {
                throw new NonexistentEntityException("The article with id " + art.getIdarticle() + " no longer exists.");
            }
            if (art.getTarifCollection() != null) {
                for (Tarif tarif : art.getTarifCollection()) {
                    // Only rows without a key get one; rows with a key are merged unchanged.
                    if (tarif.getTarifPK() == null) {
                        // A row's own depot takes precedence; the working depot is used only when
                        // the row has none.
                        Depot d = tarif.getDepot() != null ? tarif.getDepot() : depot;
                        tarif.setTarifPK(new TarifPK());
                        tarif.getTarifPK().setIddepot(d.getIddepot());
                        tarif.getTarifPK().setIdarticle(art.getIdarticle());
                        tarif.setDepot(d);
                        tarif.setArticle(art);
                    }
                }
            }
            if (art.getStockCollection() != null) {
                for (Stock stock : art.getStockCollection()) {
                    if (stock.getStockPK() == null) {
                        Depot d = stock.getDepot() != null ? stock.getDepot() : depot;
                        stock.setStockPK(new StockPK());
                        stock.getStockPK().setIddepot(d.getIddepot());
                        stock.getStockPK().setIdarticle(art.getIdarticle());
                        stock.setDepot(d);
                        stock.setArticle(art);
                    }
                }
            }
            // The managed copy returned by merge is discarded, so the caller's art stays detached
            // after the commit.
            em.merge(art);
            em.getTransaction().commit();
        } finally {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }

    /**
     * The model's articles, by id, each with its details ordered as the articles grid keys them:
     * the detail of the model's last specification, then of the one before, then of the others in
     * their order (a detail of a sub-specification counts for its parent).
     */
    public List<Article> getArticleBySpecOrdered(Integer idModel) {
        // The articles come from their own EntityManager, which is closed before the details are
        // read below.
        List<Article> lst = getArticlesByModel(idModel);
        EntityManager em = emf.createEntityManager();
        final List<Integer> specs;
        try {
            // Specification ids of the model, ordered by position; the rank function uses their
            // indexes.
            specs = em.createQuery("SELECT ms.modeleSpecificationPK.idspecification FROM ModeleSpecification ms"
                    + " WHERE ms.modeleSpecificationPK.idmodel = :idmodel ORDER BY ms.position", Integer.class)
                    .setParameter("idmodel", idModel).getResultList();
        } finally {
            em.close();
        }
        for (Article art : lst) {
            // The details are sorted in a copy. List.sort is stable, so details with equal rank
            // keep their original order.
            List<Specificationdetails> details = new ArrayList<>(art.getSpecificationdetailsCollection());
            details.sort(new Comparator<Specificationdetails>() {
                @Override
                public int compare(Specificationdetails d1, Specificationdetails d2) {
                    return Integer.compare(rank(d1), rank(d2));
                }

                private int rank(Specificationdetails d) {
                    Specification spec = d.getIdspecification();
                    // The walk climbs through parent specifications until it reaches one the model
                    // lists, or runs out of parents.
                    while (spec != null && !specs.contains(spec.getIdspecification())) {
                        spec = spec.getIdspecificationparent();
                    }
                    if (spec == null) {
                        // A detail with no listed specification sorts after every ranked one.
                        return Integer.MAX_VALUE;
                    }
                    int i = specs.indexOf(spec.getIdspecification());
                    // With 4 specifications at indexes 0 to 3, index 3 gets rank 0, index 2 rank
                    // 1, index 0 rank 2 and index 1 rank 3. With a single specification, index 0
                    // gets rank 0.
                    return i >= specs.size() - 2 ? specs.size() - 1 - i : i + 2;
                }
            });
            // The sorted list is set only on the returned detached articles; nothing is written to
            // the database.
            art.setSpecificationdetailsCollection(details);
        }
        return lst;
    }

    /**
     * The article with its prices and stocks, or null.
     */
    public Article findArticle(Integer idArticle) {
        EntityManager em = emf.createEntityManager();
        try {
            Article art = em.find(Article.class, idArticle);
            if (art != null) {
                // Calling size() loads both lazy collections before the manager closes, so the
                // caller can read them afterwards.
                art.getTarifCollection().size();
                art.getStockCollection().size();
            }
            return art;
        } finally {
            em.close();
        }
    }

    public List<Article> getArticlesByModel(Integer idModel) {
        EntityManager em = emf.createEntityManager();
        try {
            // Filters on the id of the article's model, with results in article id order.
            return em.createQuery("SELECT a FROM Article a WHERE a.idmodel.idmodel = :idmodel ORDER BY a.idarticle", Article.class)
                    .setParameter("idmodel", idModel).getResultList();
        } finally {
            em.close();
        }
    }

    public List<Article> getArticles() {
        EntityManager em = emf.createEntityManager();
        try {
            return em.createQuery("SELECT a FROM Article a ORDER BY a.idarticle", Article.class).getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * The articles whose reference starts with refe.
     */
    public List<Article> getListArticleByRefe(String refe) {
        EntityManager em = emf.createEntityManager();
        try {
            // This is a prefix match; any % or _ inside refe also acts as a LIKE wildcard.
            return em.createQuery("SELECT a FROM Article a WHERE a.refe LIKE :refe ORDER BY a.refe", Article.class)
                    .setParameter("refe", refe + "%").getResultList();
        } finally {
            em.close();
        }
    }
}
