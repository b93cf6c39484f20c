/*
 * Persists, updates, removes and queries ModeleSpecification rows, link records keyed by a model
 * id and a specification id, and keeps each link in the inverse collections of its Model and
 * Specification. Every write method opens an entity manager through the inherited
 * getEntityManager, runs a single transaction and closes the manager in finally; the read helpers
 * open and close their own managers the same way. Before persist or merge, the linked Model and
 * Specification are replaced by references managed by the current entity manager, and afterwards
 * each inverse collection is updated and merged. create and edit consult findModeleSpecification
 * in their catch blocks to classify a failure.
 */
package app.controller;

import app.common.exceptions.NonexistentEntityException;
import app.common.exceptions.PreexistingEntityException;
import app.stock.model.Depot;
import app.stock.model.Model;
import app.stock.model.ModeleSpecification;
import app.stock.model.ModeleSpecificationPK;
import app.stock.model.Specification;

import java.io.Serializable;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

public class ModeleSpecificationJpaController extends CommonEntitieJpaController<ModeleSpecification, ModeleSpecificationPK> implements Serializable {

    /**
     * Callers may supply either a depot id or a Depot; both constructors hand their argument and
     * the factory straight to the base controller.
     */
    public ModeleSpecificationJpaController(Integer idDepot, EntityManagerFactory emf) {
        super(idDepot, emf);
    }

    public ModeleSpecificationJpaController(Depot depot, EntityManagerFactory emf) {
        super(depot, emf);
    }

    /**
     * Fills the composite key from the linked model and specification ids before the transaction
     * starts, so both must be set; for model 3 and specification 7 the key holds 3 and 7 whatever
     * it held before. A missing key object is created first.
     */
    @Override
    public void create(ModeleSpecification modeleSpecification) throws PreexistingEntityException, Exception {
        if (modeleSpecification.getModeleSpecificationPK() == null) {
            modeleSpecification.setModeleSpecificationPK(new ModeleSpecificationPK());
        }
        modeleSpecification.getModeleSpecificationPK().setIdmodel(modeleSpecification.getModel().getIdmodel());
        modeleSpecification.getModeleSpecificationPK().setIdspecification(modeleSpecification.getSpecification().getIdspecification());
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            Specification specification = modeleSpecification.getSpecification();
            if (specification != null) {
                // Swaps the given specification for a reference managed by this entity manager, so
                // persist links the new row to the stored specification instead of handling the
                // caller's instance; the model is treated the same way.
                specification = em.getReference(specification.getClass(), specification.getIdspecification());
                modeleSpecification.setSpecification(specification);
            }
            Model model = modeleSpecification.getModel();
            if (model != null) {
                model = em.getReference(model.getClass(), model.getIdmodel());
                modeleSpecification.setModel(model);
            }
            em.persist(modeleSpecification);
            // Once the link is managed, it is added to each owner's inverse collection and the
            // owner is merged, keeping both sides consistent within this transaction.
            if (specification != null) {
                specification.getModeleSpecificationCollection().add(modeleSpecification);
                specification = em.merge(specification);
            }
            if (model != null) {
                model.getModeleSpecificationCollection().add(modeleSpecification);
                model = em.merge(model);
            }
            em.getTransaction().commit();
        } catch (Exception ex) {
            // A row found under the same key after a failure is reported as
            // PreexistingEntityException; otherwise the original exception is rethrown.
            if (findModeleSpecification(modeleSpecification.getModeleSpecificationPK()) != null) {
                throw new PreexistingEntityException("ModeleSpecification " + modeleSpecification + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Recomputes the key from the model and specification being set before loading, so the row
     * em.find loads, and whose associations serve as the old side, is the one stored under the new
     * pair of ids.
     */
    @Override
    public void edit(ModeleSpecification modeleSpecification) throws NonexistentEntityException, Exception {
        modeleSpecification.getModeleSpecificationPK().setIdmodel(modeleSpecification.getModel().getIdmodel());
        modeleSpecification.getModeleSpecificationPK().setIdspecification(modeleSpecification.getSpecification().getIdspecification());
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            ModeleSpecification persistentModeleSpecification = em.find(ModeleSpecification.class, modeleSpecification.getModeleSpecificationPK());
            Specification specificationOld = persistentModeleSpecification.getSpecification();
            Specification specificationNew = modeleSpecification.getSpecification();
            Model modelOld = persistentModeleSpecification.getModel();
            Model modelNew = modeleSpecification.getModel();
            if (specificationNew != null) {
                specificationNew = em.getReference(specificationNew.getClass(), specificationNew.getIdspecification());
                modeleSpecification.setSpecification(specificationNew);
            }
            if (modelNew != null) {
                modelNew = em.getReference(modelNew.getClass(), modelNew.getIdmodel());
                modeleSpecification.setModel(modelNew);
            }
            modeleSpecification = em.merge(modeleSpecification);
            // Collection updates run in remove/add pairs, each only when old and new differ by
            // equals: with the same specification on both sides neither runs, while a changed one
            // is removed from the old specification's collection and added to the new one's.
            if (specificationOld != null && !specificationOld.equals(specificationNew)) {
                specificationOld.getModeleSpecificationCollection().remove(modeleSpecification);
                specificationOld = em.merge(specificationOld);
            }
            if (specificationNew != null && !specificationNew.equals(specificationOld)) {
                specificationNew.getModeleSpecificationCollection().add(modeleSpecification);
                specificationNew = em.merge(specificationNew);
            }
            if (modelOld != null && !modelOld.equals(modelNew)) {
                modelOld.getModeleSpecificationCollection().remove(modeleSpecification);
                modelOld = em.merge(modelOld);
            }
            if (modelNew != null && !modelNew.equals(modelOld)) {
                modelNew.getModeleSpecificationCollection().add(modeleSpecification);
                modelNew = em.merge(modelNew);
            }
            em.getTransaction().commit();
        } catch (Exception ex) {
            // A failure without a message becomes NonexistentEntityException only if the key no
            // longer finds a row; every other failure is rethrown as is.
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                ModeleSpecificationPK id = modeleSpecification.getModeleSpecificationPK();
                if (findModeleSpecification(id) == null) {
                    throw new NonexistentEntityException("The modeleSpecification with id " + id + " no longer exists.");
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
     * Deletes the link with the given key, first removing it from its specification's and its
     * model's collections and merging them so neither still lists it.
     */
    @Override
    public void destroy(ModeleSpecificationPK id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            ModeleSpecification modeleSpecification;
            try {
                modeleSpecification = em.getReference(ModeleSpecification.class, id);
                // Touching the reference inside this try lets an EntityNotFoundException from a
                // deferred lookup be reported as NonexistentEntityException.
                modeleSpecification.getModeleSpecificationPK();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The modeleSpecification with id " + id + " no longer exists.", enfe);
            }
            Specification specification = modeleSpecification.getSpecification();
            if (specification != null) {
                specification.getModeleSpecificationCollection().remove(modeleSpecification);
                specification = em.merge(specification);
            }
            Model model = modeleSpecification.getModel();
            if (model != null) {
                model.getModeleSpecificationCollection().remove(modeleSpecification);
                model = em.merge(model);
            }
            em.remove(modeleSpecification);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Unpaged form; the -1 values are never applied because all is true.
     */
    public List<ModeleSpecification> findModeleSpecificationEntities() {
        return findModeleSpecificationEntities(true, -1, -1);
    }

    public List<ModeleSpecification> findModeleSpecificationEntities(int maxResults, int firstResult) {
        return findModeleSpecificationEntities(false, maxResults, firstResult);
    }

    /**
     * Criteria query selecting every link; setMaxResults and setFirstResult apply only in the
     * paged form, so maxResults 5 with firstResult 0 yields at most the first five rows in
     * whatever order the database returns.
     */
    private List<ModeleSpecification> findModeleSpecificationEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
            cq.select(cq.from(ModeleSpecification.class));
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
     * Uses a short-lived entity manager and returns null for an unknown key, or otherwise a
     * detached entity.
     */
    public ModeleSpecification findModeleSpecification(ModeleSpecificationPK id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(ModeleSpecification.class, id);
        } finally {
            em.close();
        }
    }

    /**
     * The count expression yields a Long, narrowed here with intValue to match the int signature.
     */
    public int getModeleSpecificationCount() {
        EntityManager em = getEntityManager();
        try {
            CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
            Root<ModeleSpecification> rt = cq.from(ModeleSpecification.class);
            cq.select(em.getCriteriaBuilder().count(rt));
            Query q = em.createQuery(cq);
            return ((Long) q.getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

}
