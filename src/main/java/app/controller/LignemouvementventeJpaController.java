/*
 * Persists, updates, removes and queries Lignemouvementvente rows, whose composite key includes
 * the depot id, and keeps each line listed in the inverse collections of its Mouvement, Depot and
 * Article. The create, edit and destroy methods each open their own entity manager through the
 * inherited getEntityManager, run one transaction and close the manager in finally; the find and
 * count helpers do the same without a transaction. Before the line is persisted or merged, its
 * associated entities are swapped for references managed by the current entity manager; afterwards
 * each inverse collection is updated and merged. create and edit call findLignemouvementvente from
 * their catch blocks to decide whether to report a duplicate or a vanished key.
 */
package app.controller;

import app.common.exceptions.NonexistentEntityException;
import app.common.exceptions.PreexistingEntityException;
import app.stock.model.Article;
import app.stock.model.Depot;
import app.stock.model.Lignemouvementvente;
import app.stock.model.LignemouvementventePK;
import app.stock.model.Mouvement;

import java.io.Serializable;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

/**
 * Binds the shared controller base to Lignemouvementvente, with LignemouvementventePK as its
 * identifier type.
 */
public class LignemouvementventeJpaController extends CommonEntitieJpaController<Lignemouvementvente, LignemouvementventePK> implements Serializable {

    /**
     * Passes the depot id and the factory to the base controller unchanged; this class reads
     * neither directly.
     */
    public LignemouvementventeJpaController(Integer idDepot, EntityManagerFactory emf) {
        super(idDepot, emf);
    }

 

    /**
     * Persists a new line in one transaction. A missing key object is created first so that the
     * key's depot part can be copied from the line's depot, which therefore must be set before the
     * call.
     */
    @Override
    public void create(Lignemouvementvente lignemouvementvente) throws PreexistingEntityException, Exception {
        if (lignemouvementvente.getLignemouvementventePK() == null) {
            lignemouvementvente.setLignemouvementventePK(new LignemouvementventePK());
        }
        lignemouvementvente.getLignemouvementventePK().setIddepot(lignemouvementvente.getDepot().getIddepot());
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            Mouvement mouvement = lignemouvementvente.getMouvement();
            if (mouvement != null) {
                // getReference yields a reference managed by this entity manager in place of the
                // caller's possibly detached instance, so persist links the line to the stored
                // mouvement instead of treating the passed object as new; depot and article are
                // handled the same way below.
                mouvement = em.getReference(mouvement.getClass(), mouvement.getMouvementPK());
                lignemouvementvente.setMouvement(mouvement);
            }
            Depot depot = lignemouvementvente.getDepot();
            if (depot != null) {
                depot = em.getReference(depot.getClass(), depot.getIddepot());
                lignemouvementvente.setDepot(depot);
            }
            Article idarticle = lignemouvementvente.getIdarticle();
            if (idarticle != null) {
                idarticle = em.getReference(idarticle.getClass(), idarticle.getIdarticle());
                lignemouvementvente.setIdarticle(idarticle);
            }
            em.persist(lignemouvementvente);
            // The inverse collections change only after persist, so the instance added is the
            // managed one; merging each owner keeps its in-memory collection in step with the new
            // row inside the same transaction.
            if (mouvement != null) {
                mouvement.getLignemouvementventeCollection().add(lignemouvementvente);
                mouvement = em.merge(mouvement);
            }
            if (depot != null) {
                depot.getLignemouvementventeCollection().add(lignemouvementvente);
                depot = em.merge(depot);
            }
            if (idarticle != null) {
                idarticle.getLignemouvementventeCollection().add(lignemouvementvente);
                idarticle = em.merge(idarticle);
            }
            em.getTransaction().commit();
        } catch (Exception ex) {
            // On any failure, a lookup by the same key through a separate entity manager decides
            // the report: an existing row means a duplicate, and otherwise the original exception
            // is rethrown.
            if (findLignemouvementvente(lignemouvementvente.getLignemouvementventePK()) != null) {
                throw new PreexistingEntityException("Lignemouvementvente " + lignemouvementvente + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }


    /**
     * Updates an existing line and moves it between owner collections when its mouvement, depot or
     * article changes; the stored state read by em.find supplies the old associations and the
     * argument supplies the new ones.
     */
    @Override
    public void edit(Lignemouvementvente lignemouvementvente) throws NonexistentEntityException, Exception {
        lignemouvementvente.getLignemouvementventePK().setIddepot(lignemouvementvente.getDepot().getIddepot());
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            Lignemouvementvente persistentLignemouvementvente = em.find(Lignemouvementvente.class, lignemouvementvente.getLignemouvementventePK());
            Mouvement mouvementOld = persistentLignemouvementvente.getMouvement();
            Mouvement mouvementNew = lignemouvementvente.getMouvement();
            Depot depotOld = persistentLignemouvementvente.getDepot();
            Depot depotNew = lignemouvementvente.getDepot();
            Article idarticleOld = persistentLignemouvementvente.getIdarticle();
            Article idarticleNew = lignemouvementvente.getIdarticle();
            if (mouvementNew != null) {
                mouvementNew = em.getReference(mouvementNew.getClass(), mouvementNew.getMouvementPK());
                lignemouvementvente.setMouvement(mouvementNew);
            }
            if (depotNew != null) {
                depotNew = em.getReference(depotNew.getClass(), depotNew.getIddepot());
                lignemouvementvente.setDepot(depotNew);
            }
            if (idarticleNew != null) {
                idarticleNew = em.getReference(idarticleNew.getClass(), idarticleNew.getIdarticle());
                lignemouvementvente.setIdarticle(idarticleNew);
            }
            // merge returns the managed copy, and the collection updates below use that copy
            // rather than the caller's object.
            lignemouvementvente = em.merge(lignemouvementvente);
            // Each association is handled as a remove/add pair that fires only when old and new
            // differ by equals. Example: a line moved from depot A to depot B is removed from A's
            // collection and added to B's; with the same depot on both sides neither step runs. A
            // null old value skips the remove and a null new value skips the add.
            if (mouvementOld != null && !mouvementOld.equals(mouvementNew)) {
                mouvementOld.getLignemouvementventeCollection().remove(lignemouvementvente);
                mouvementOld = em.merge(mouvementOld);
            }
            if (mouvementNew != null && !mouvementNew.equals(mouvementOld)) {
                mouvementNew.getLignemouvementventeCollection().add(lignemouvementvente);
                mouvementNew = em.merge(mouvementNew);
            }
            if (depotOld != null && !depotOld.equals(depotNew)) {
                depotOld.getLignemouvementventeCollection().remove(lignemouvementvente);
                depotOld = em.merge(depotOld);
            }
            if (depotNew != null && !depotNew.equals(depotOld)) {
                depotNew.getLignemouvementventeCollection().add(lignemouvementvente);
                depotNew = em.merge(depotNew);
            }
            if (idarticleOld != null && !idarticleOld.equals(idarticleNew)) {
                idarticleOld.getLignemouvementventeCollection().remove(lignemouvementvente);
                idarticleOld = em.merge(idarticleOld);
            }
            if (idarticleNew != null && !idarticleNew.equals(idarticleOld)) {
                idarticleNew.getLignemouvementventeCollection().add(lignemouvementvente);
                idarticleNew = em.merge(idarticleNew);
            }
            em.getTransaction().commit();
        } catch (Exception ex) {
            // Only an exception with no message is checked against the database; if the key then
            // finds no row it becomes NonexistentEntityException, and in every other case the
            // original exception propagates.
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                LignemouvementventePK id = lignemouvementvente.getLignemouvementventePK();
                if (findLignemouvementvente(id) == null) {
                    throw new NonexistentEntityException("The lignemouvementvente with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }


    /**
     * Removes the line with the given key after taking it out of each owner's inverse collection,
     * so the owners merged in the same transaction no longer list it.
     */
    @Override
    public void destroy(LignemouvementventePK id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            Lignemouvementvente lignemouvementvente;
            try {
                lignemouvementvente = em.getReference(Lignemouvementvente.class, id);
                // getReference may defer the row lookup; this access sits inside the try so that
                // an EntityNotFoundException raised here is reported as
                // NonexistentEntityException.
                lignemouvementvente.getLignemouvementventePK();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The lignemouvementvente with id " + id + " no longer exists.", enfe);
            }
            Mouvement mouvement = lignemouvementvente.getMouvement();
            if (mouvement != null) {
                mouvement.getLignemouvementventeCollection().remove(lignemouvementvente);
                mouvement = em.merge(mouvement);
            }
            Depot depot = lignemouvementvente.getDepot();
            if (depot != null) {
                depot.getLignemouvementventeCollection().remove(lignemouvementvente);
                depot = em.merge(depot);
            }
            Article idarticle = lignemouvementvente.getIdarticle();
            if (idarticle != null) {
                idarticle.getLignemouvementventeCollection().remove(lignemouvementvente);
                idarticle = em.merge(idarticle);
            }
            em.remove(lignemouvementvente);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }


    /**
     * Returns every line; the -1 arguments are never applied because all is true.
     */
    public List<Lignemouvementvente> findLignemouvementventeEntities() {
        return findLignemouvementventeEntities(true, -1, -1);
    }

     public List<Lignemouvementvente> findLignemouvementventeEntities(int maxResults, int firstResult) {
        return findLignemouvementventeEntities(false, maxResults, firstResult);
    }

    /**
     * Builds an untyped criteria query over all lines. Paging applies only when all is false:
     * maxResults 10 with firstResult 20 returns at most ten rows starting at the twenty-first. No
     * ordering is set, so page contents follow whatever order the database returns.
     */
    private List<Lignemouvementvente> findLignemouvementventeEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
            cq.select(cq.from(Lignemouvementvente.class));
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

    /**
     * Returns null when no row has this key; the entity manager is closed before returning, so the
     * result is detached.
     */
    public Lignemouvementvente findLignemouvementvente(LignemouvementventePK id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(Lignemouvementvente.class, id);
        } finally {
            em.close();
        }
    }

    /**
     * Counts rows with a criteria count query, whose Long result intValue narrows to the int
     * return type.
     */
    public int getLignemouvementventeCount() {
        EntityManager em = getEntityManager();
        try {
            CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
            Root<Lignemouvementvente> rt = cq.from(Lignemouvementvente.class);
            cq.select(em.getCriteriaBuilder().count(rt));
            Query q = em.createQuery(cq);
            return ((Long) q.getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }
    
}
