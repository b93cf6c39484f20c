/*
 * Creates, edits, deletes, looks up and counts Specificationdetails rows through JPA, and keeps
 * both sides of each link in step: the Specification it belongs to and the Articles it lists each
 * hold their own collection of details, which the code updates along with the entity. Each write
 * opens its own EntityManager from the inherited getEntityManager and runs in one transaction. It
 * swaps the caller's related objects for managed references looked up by id, then merges the other
 * side after changing it. Reads open a short-lived EntityManager and close it before returning, so
 * the entities they return are detached.
 */
package app.controller;

import app.common.exceptions.NonexistentEntityException;
import app.stock.model.Article;
import app.stock.model.Depot;
import app.stock.model.Specification;
import app.stock.model.Specificationdetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

public class SpecificationdetailsJpaController extends CommonEntitieJpaController<Specificationdetails, Integer> implements Serializable {

    /**
     * Passes the depot id and factory straight to the shared base controller, whose
     * getEntityManager every method here calls.
     */
    public SpecificationdetailsJpaController(Integer idDepot, EntityManagerFactory emf) {
        super(idDepot, emf);
    }

    /**
     * @param depot       Depot
     * @param emf         EntityManagerFactory
     */
    public SpecificationdetailsJpaController(Depot depot, EntityManagerFactory emf) {
        super(depot, emf);
    }

    @Override
    public void create(Specificationdetails specificationdetails) {
        // A null article list is replaced by an empty one, so the attach loop and the back-link
        // loop below can iterate without a null check.
        if (specificationdetails.getArticleCollection() == null) {
            specificationdetails.setArticleCollection(new ArrayList<Article>());
        }

        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            Specification idspecification = specificationdetails.getIdspecification();
            if (idspecification != null) {
                // getReference swaps the caller's Specification for a managed proxy with the same
                // id, so persist links to the stored row rather than treating the passed object as
                // new.
                idspecification = em.getReference(idspecification.getClass(), idspecification.getIdspecification());
                specificationdetails.setIdspecification(idspecification);
            }
            // Each Article is likewise swapped for a managed reference by its id, and the attached
            // list then replaces the caller's list on the entity.
            Collection<Article> attachedArticleCollection = new ArrayList<Article>();
            for (Article articleCollectionArticleToAttach : specificationdetails.getArticleCollection()) {
                articleCollectionArticleToAttach = em.getReference(articleCollectionArticleToAttach.getClass(), articleCollectionArticleToAttach.getIdarticle());
                attachedArticleCollection.add(articleCollectionArticleToAttach);
            }
            specificationdetails.setArticleCollection(attachedArticleCollection);
            em.persist(specificationdetails);
            // After persist, the inverse collections are updated and merged so that the
            // Specification and Article objects in this persistence context also see the new
            // detail.
            if (idspecification != null) {
                idspecification.getSpecificationdetailsCollection().add(specificationdetails);
                idspecification = em.merge(idspecification);
            }
            for (Article articleCollectionArticle : specificationdetails.getArticleCollection()) {
                articleCollectionArticle.getSpecificationdetailsCollection().add(specificationdetails);
                articleCollectionArticle = em.merge(articleCollectionArticle);
            }
            em.getTransaction().commit();
        } finally {
            // An active transaction at this point means an exception escaped before commit, so the
            // work is rolled back before the EntityManager is closed.
            if (em != null) {
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                }
                em.close();
            }
        }
    }

    @Override
    public void edit(Specificationdetails specificationdetails) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            // The stored state is read first so the old specification and old articles can be
            // compared with the new ones below.
            Specificationdetails persistentSpecificationdetails = em.find(Specificationdetails.class, specificationdetails.getIdspecdetail());
            Specification idspecificationOld = persistentSpecificationdetails.getIdspecification();
            Specification idspecificationNew = specificationdetails.getIdspecification();
            Collection<Article> articleCollectionOld = persistentSpecificationdetails.getArticleCollection();
            Collection<Article> articleCollectionNew = specificationdetails.getArticleCollection();
            if (idspecificationNew != null) {
                idspecificationNew = em.getReference(idspecificationNew.getClass(), idspecificationNew.getIdspecification());
                specificationdetails.setIdspecification(idspecificationNew);
            }
            Collection<Article> attachedArticleCollectionNew = new ArrayList<Article>();
            for (Article articleCollectionNewArticleToAttach : articleCollectionNew) {
                articleCollectionNewArticleToAttach = em.getReference(articleCollectionNewArticleToAttach.getClass(), articleCollectionNewArticleToAttach.getIdarticle());
                attachedArticleCollectionNew.add(articleCollectionNewArticleToAttach);
            }
            articleCollectionNew = attachedArticleCollectionNew;
            specificationdetails.setArticleCollection(articleCollectionNew);
            specificationdetails = em.merge(specificationdetails);
            // Back-links move only when the specification actually changes by equals; if old and
            // new are equal, neither branch runs and the collections are left as they are.
            if (idspecificationOld != null && !idspecificationOld.equals(idspecificationNew)) {
                idspecificationOld.getSpecificationdetailsCollection().remove(specificationdetails);
                idspecificationOld = em.merge(idspecificationOld);
            }
            if (idspecificationNew != null && !idspecificationNew.equals(idspecificationOld)) {
                idspecificationNew.getSpecificationdetailsCollection().add(specificationdetails);
                idspecificationNew = em.merge(idspecificationNew);
            }
            // Article links are diffed with contains, which uses Article equality. For old {A, B}
            // and new {B, C}, A drops this detail, C gains it and B is left alone.
            for (Article articleCollectionOldArticle : articleCollectionOld) {
                if (!articleCollectionNew.contains(articleCollectionOldArticle)) {
                    articleCollectionOldArticle.getSpecificationdetailsCollection().remove(specificationdetails);
                    articleCollectionOldArticle = em.merge(articleCollectionOldArticle);
                }
            }
            for (Article articleCollectionNewArticle : articleCollectionNew) {
                if (!articleCollectionOld.contains(articleCollectionNewArticle)) {
                    articleCollectionNewArticle.getSpecificationdetailsCollection().add(specificationdetails);
                    articleCollectionNewArticle = em.merge(articleCollectionNewArticle);
                }
            }
            em.getTransaction().commit();
        } catch (Exception ex) {
            // An exception with no message is checked against the database. If the id no longer
            // finds a row it becomes NonexistentEntityException; otherwise the original exception
            // is rethrown unchanged.
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                Integer id = specificationdetails.getIdspecdetail();
                if (findSpecificationdetails(id) == null) {
                    throw new NonexistentEntityException("The specificationdetails with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                }
                em.close();
            }
        }
    }

    @Override
    public void destroy(Integer id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            Specificationdetails specificationdetails;
            try {
                specificationdetails = em.getReference(Specificationdetails.class, id);
                // touching the reference fails if the entity does not exist
                specificationdetails.getIdspecdetail();
            } catch (EntityNotFoundException enfe) {
                // The missing id is reported as NonexistentEntityException, with the JPA exception
                // kept as the cause.
                throw new NonexistentEntityException("The specificationdetails with id " + id + " no longer exists.", enfe);
            }
            // Before removal, the detail is taken out of its specification's collection and out of
            // each linked article's collection, and each of those is merged, so no inverse
            // collection in the context still holds the removed entity.
            Specification idspecification = specificationdetails.getIdspecification();
            if (idspecification != null) {
                idspecification.getSpecificationdetailsCollection().remove(specificationdetails);
                idspecification = em.merge(idspecification);
            }
            Collection<Article> articleCollection = specificationdetails.getArticleCollection();
            for (Article articleCollectionArticle : articleCollection) {
                articleCollectionArticle.getSpecificationdetailsCollection().remove(specificationdetails);
                articleCollectionArticle = em.merge(articleCollectionArticle);
            }
            em.remove(specificationdetails);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                }
                em.close();
            }
        }
    }

    public List<Specificationdetails> findSpecificationdetailsEntities() {
        // Passing all as true leaves the -1 paging values unused, so every row is returned.
        return findSpecificationdetailsEntities(true, -1, -1);
    }

    /**
     * maxResults comes before firstResult in the argument list; for arguments 10, 20 the query
     * skips 20 rows and returns up to 10.
     */
    public List<Specificationdetails> findSpecificationdetailsEntities(int maxResults, int firstResult) {
        return findSpecificationdetailsEntities(false, maxResults, firstResult);
    }

    private List<Specificationdetails> findSpecificationdetailsEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            // The untyped criteria query selects every Specificationdetails with no filter or
            // ordering, so the contents of a page follow whatever order the database returns.
            CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
            cq.select(cq.from(Specificationdetails.class));
            Query q = em.createQuery(cq);
            if (!all) {
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            return q.getResultList();
        } finally {
            em.close();
        }
    }

    public Specificationdetails findSpecificationdetails(Integer id) {
        EntityManager em = getEntityManager();
        try {
            // Returns null when no row has this id; the error path of edit relies on that null to
            // detect a deleted row.
            return em.find(Specificationdetails.class, id);
        } finally {
            em.close();
        }
    }

    public int getSpecificationdetailsCount() {
        EntityManager em = getEntityManager();
        try {
            CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
            Root<Specificationdetails> rt = cq.from(Specificationdetails.class);
            cq.select(em.getCriteriaBuilder().count(rt));
            Query q = em.createQuery(cq);
            // The count query yields a Long, and intValue narrows it to int.
            return ((Long) q.getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }
}
