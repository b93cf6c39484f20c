/*
 * Creates, edits, deletes, looks up and counts Tarif entities, whose composite TarifPK is filled
 * from the depot id and article id of the Tarif itself. Each Tarif links to a Tax in idtaxvente, a
 * Depot and an Article. Every write keeps the tarifCollection of those three objects in step: it
 * swaps in managed references, changes the entity, then adds the Tarif to or removes it from the
 * related collections and merges them. All the work for one call runs in one transaction on an
 * EntityManager that is closed in finally, and the finders and the count each use a fresh
 * EntityManager.
 */
package app.controller;

import app.common.exceptions.NonexistentEntityException;
import app.common.exceptions.PreexistingEntityException;
import app.stock.model.Article;
import app.stock.model.Depot;
import app.stock.model.Tarif;
import app.stock.model.TarifPK;
import app.stock.model.Tax;

import java.io.Serializable;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

public class TarifJpaController extends CommonEntitieJpaController<Tarif, TarifPK> implements Serializable {

    /**
     * Hands the depot id and factory to the shared base controller, which supplies
     * getEntityManager.
     */
    public TarifJpaController(Integer idDepot, EntityManagerFactory emf) {
        super(idDepot, emf);
    }

    /**
     * @param depot       Depot
     * @param emf         EntityManagerFactory
     */
    public TarifJpaController(Depot depot, EntityManagerFactory emf) {
        super(depot, emf);
    }

    @Override
    public void create(Tarif tarif) throws PreexistingEntityException, Exception {
        // Depot and Article must be set, since their ids are copied into the key without a null
        // check; this keeps the key matching the linked depot and article. A missing key object is
        // created first.
        if (tarif.getTarifPK() == null) {
            tarif.setTarifPK(new TarifPK());
        }
        tarif.getTarifPK().setIddepot(tarif.getDepot().getIddepot());
        tarif.getTarifPK().setIdarticle(tarif.getArticle().getIdarticle());
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            // The Tax, Depot and Article are each replaced by a managed reference with the same id
            // before persist, so the new Tarif links to the stored rows.
            Tax idtaxvente = tarif.getIdtaxvente();
            if (idtaxvente != null) {
                idtaxvente = em.getReference(idtaxvente.getClass(), idtaxvente.getIdtax());
                tarif.setIdtaxvente(idtaxvente);
            }
            Depot depot = tarif.getDepot();
            if (depot != null) {
                depot = em.getReference(depot.getClass(), depot.getIddepot());
                tarif.setDepot(depot);
            }
            Article article = tarif.getArticle();
            if (article != null) {
                article = em.getReference(article.getClass(), article.getIdarticle());
                tarif.setArticle(article);
            }
            em.persist(tarif);
            // Once the Tarif is persisted, it is added to each related object's tarifCollection,
            // and that object is merged so the link also shows on the inverse side.
            if (idtaxvente != null) {
                idtaxvente.getTarifCollection().add(tarif);
                idtaxvente = em.merge(idtaxvente);
            }
            if (depot != null) {
                depot.getTarifCollection().add(tarif);
                depot = em.merge(depot);
            }
            if (article != null) {
                article.getTarifCollection().add(tarif);
                article = em.merge(article);
            }
            em.getTransaction().commit();
        } catch (Exception ex) {
            // Any failure is checked against the key. If a Tarif with that depot and article
            // exists, the failure is reported as PreexistingEntityException with the original as
            // the cause; otherwise the original is rethrown.
            if (findTarif(tarif.getTarifPK()) != null) {
                throw new PreexistingEntityException("Tarif " + tarif + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    @Override
    public void edit(Tarif tarif) throws NonexistentEntityException, Exception {
        // The key is rebuilt from the Tarif's depot and article, so find below looks up the row
        // those two objects name; for depot 2 and article 5 it loads key (2, 5).
        tarif.getTarifPK().setIddepot(tarif.getDepot().getIddepot());
        tarif.getTarifPK().setIdarticle(tarif.getArticle().getIdarticle());
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            Tarif persistentTarif = em.find(Tarif.class, tarif.getTarifPK());
            Tax idtaxventeOld = persistentTarif.getIdtaxvente();
            Tax idtaxventeNew = tarif.getIdtaxvente();
            Depot depotOld = persistentTarif.getDepot();
            Depot depotNew = tarif.getDepot();
            Article articleOld = persistentTarif.getArticle();
            Article articleNew = tarif.getArticle();
            if (idtaxventeNew != null) {
                idtaxventeNew = em.getReference(idtaxventeNew.getClass(), idtaxventeNew.getIdtax());
                tarif.setIdtaxvente(idtaxventeNew);
            }
            if (depotNew != null) {
                depotNew = em.getReference(depotNew.getClass(), depotNew.getIddepot());
                tarif.setDepot(depotNew);
            }
            if (articleNew != null) {
                articleNew = em.getReference(articleNew.getClass(), articleNew.getIdarticle());
                tarif.setArticle(articleNew);
            }
            // The merge runs first, and its managed result is used from here on, so the
            // collections below hold the same instance the context tracks.
            tarif = em.merge(tarif);
            // Each of the three links is handled as a pair of steps. The old side loses the Tarif
            // and the new side gains it only when old and new differ by equals, and a null on
            // either side skips that half.
            if (idtaxventeOld != null && !idtaxventeOld.equals(idtaxventeNew)) {
                idtaxventeOld.getTarifCollection().remove(tarif);
                idtaxventeOld = em.merge(idtaxventeOld);
            }
            if (idtaxventeNew != null && !idtaxventeNew.equals(idtaxventeOld)) {
                idtaxventeNew.getTarifCollection().add(tarif);
                idtaxventeNew = em.merge(idtaxventeNew);
            }
            if (depotOld != null && !depotOld.equals(depotNew)) {
                depotOld.getTarifCollection().remove(tarif);
                depotOld = em.merge(depotOld);
            }
            if (depotNew != null && !depotNew.equals(depotOld)) {
                depotNew.getTarifCollection().add(tarif);
                depotNew = em.merge(depotNew);
            }
            if (articleOld != null && !articleOld.equals(articleNew)) {
                articleOld.getTarifCollection().remove(tarif);
                articleOld = em.merge(articleOld);
            }
            if (articleNew != null && !articleNew.equals(articleOld)) {
                articleNew.getTarifCollection().add(tarif);
                articleNew = em.merge(articleNew);
            }
            em.getTransaction().commit();
        } catch (Exception ex) {
            // A messageless failure is checked by key; if no Tarif remains,
            // NonexistentEntityException replaces it, otherwise the original is rethrown.
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                TarifPK id = tarif.getTarifPK();
                if (findTarif(id) == null) {
                    throw new NonexistentEntityException("The tarif with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    @Override
    public void destroy(TarifPK id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            Tarif tarif;
            try {
                tarif = em.getReference(Tarif.class, id);
                // touching the reference fails if the entity does not exist
                tarif.getTarifPK();
            } catch (EntityNotFoundException enfe) {
                // The missing key is reported with the JPA exception kept as the cause.
                throw new NonexistentEntityException("The tarif with id " + id + " no longer exists.", enfe);
            }
            // The Tax, Depot and Article each drop the Tarif from their tarifCollection and are
            // merged before the Tarif itself is removed.
            Tax idtaxvente = tarif.getIdtaxvente();
            if (idtaxvente != null) {
                idtaxvente.getTarifCollection().remove(tarif);
                idtaxvente = em.merge(idtaxvente);
            }
            Depot depot = tarif.getDepot();
            if (depot != null) {
                depot.getTarifCollection().remove(tarif);
                depot = em.merge(depot);
            }
            Article article = tarif.getArticle();
            if (article != null) {
                article.getTarifCollection().remove(tarif);
                article = em.merge(article);
            }
            em.remove(tarif);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<Tarif> findTarifEntities() {
        return findTarifEntities(true, -1, -1);
    }

    /**
     * maxResults comes before firstResult in the argument list, and both go to the query
     * unchanged.
     */
    public List<Tarif> findTarifEntities(int maxResults, int firstResult) {
        return findTarifEntities(false, maxResults, firstResult);
    }

    private List<Tarif> findTarifEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            // No filter or ordering is applied, so paging follows whatever order the database
            // returns.
            CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
            cq.select(cq.from(Tarif.class));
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

    public Tarif findTarif(TarifPK id) {
        EntityManager em = getEntityManager();
        try {
            // Takes the full composite key, and returns null when no Tarif exists for that depot
            // and article pair.
            return em.find(Tarif.class, id);
        } finally {
            em.close();
        }
    }

    public int getTarifCount() {
        EntityManager em = getEntityManager();
        try {
            CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
            Root<Tarif> rt = cq.from(Tarif.class);
            cq.select(em.getCriteriaBuilder().count(rt));
            Query q = em.createQuery(cq);
            // The Long count is narrowed to int.
            return ((Long) q.getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

}
