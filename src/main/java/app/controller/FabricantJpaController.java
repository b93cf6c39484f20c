/*
 * Persists Fabricant entities through JPA and keeps both sides of its links consistent: the owning
 * Identite's fabricant collection and each Model's idfabricant field. create, edit and destroy
 * each open an EntityManager from the inherited getEntityManager and run one transaction. Inside
 * it they swap detached related objects for managed references by primary key, write the
 * fabricant, and then merge the other side of each link before committing. The find and count
 * methods open a separate EntityManager per call and close it before returning. edit calls
 * findFabricant to decide whether a failure means the row is gone.
 */
package app.controller;

import app.common.exceptions.NonexistentEntityException;
import app.stock.model.Depot;
import app.stock.model.Fabricant;
import app.stock.model.Identite;
import app.stock.model.Model;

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

/**
 * Keyed by an Integer id, the type destroy and findFabricant take.
 */
public class FabricantJpaController extends CommonEntitieJpaController<Fabricant, Integer> implements Serializable {

    /**
     * Both constructors pass a depot, given by id or as an object, and the factory unchanged to
     * the superclass.
     */
    public FabricantJpaController(Integer idDepot, EntityManagerFactory emf) {
        super(idDepot, emf);
    }
    public FabricantJpaController(Depot depot, EntityManagerFactory emf) {
        super(depot, emf);
    }

    @Override
    public void create(Fabricant fabricant) {
        // A null model collection becomes an empty list, so the attach loop and the back-reference
        // loop have a collection to iterate.
        if (fabricant.getModelCollection() == null) {
            fabricant.setModelCollection(new ArrayList<Model>());
        }
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            Identite identite = fabricant.getIdentite();
            if (identite != null) {
                // Replaces the caller's Identite with a managed reference looked up by its key, so
                // persist links to a managed instance rather than a detached copy.
                identite = em.getReference(identite.getClass(), identite.getIdentitePK());
                fabricant.setIdentite(identite);
            }
            Collection<Model> attachedModelCollection = new ArrayList<Model>();
            for (Model modelCollectionModelToAttach : fabricant.getModelCollection()) {
                // Each model is swapped for a managed reference by idmodel; the reassigned loop
                // variable only feeds the new list.
                modelCollectionModelToAttach = em.getReference(modelCollectionModelToAttach.getClass(), modelCollectionModelToAttach.getIdmodel());
                attachedModelCollection.add(modelCollectionModelToAttach);
            }
            fabricant.setModelCollection(attachedModelCollection);
            em.persist(fabricant);
            if (identite != null) {
                // After persist the inverse side is updated: the fabricant joins the Identite's
                // collection and the Identite is merged, so both ends agree in the same
                // transaction.
                identite.getFabricantCollection().add(fabricant);
                identite = em.merge(identite);
            }
            for (Model modelCollectionModel : fabricant.getModelCollection()) {
                // Each attached model is pointed at this fabricant. If it belonged to another
                // fabricant, it is also removed from that fabricant's model collection and that
                // owner is merged, so it does not stay listed under its previous fabricant.
                Fabricant oldIdfabricantOfModelCollectionModel = modelCollectionModel.getIdfabricant();
                modelCollectionModel.setIdfabricant(fabricant);
                modelCollectionModel = em.merge(modelCollectionModel);
                if (oldIdfabricantOfModelCollectionModel != null) {
                    oldIdfabricantOfModelCollectionModel.getModelCollection().remove(modelCollectionModel);
                    oldIdfabricantOfModelCollectionModel = em.merge(oldIdfabricantOfModelCollectionModel);
                }
            }
            em.getTransaction().commit();
        } finally {
            // The EntityManager is closed whether commit succeeds or an exception propagates.
            if (em != null) {
                em.close();
            }
        }
    }

    @Override
    public void edit(Fabricant fabricant) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            // The stored copy supplies the old Identite and the old model collection that the
            // caller's object is compared against.
            Fabricant persistentFabricant = em.find(Fabricant.class, fabricant.getIdfabricant());
            Identite identiteOld = persistentFabricant.getIdentite();
            Identite identiteNew = fabricant.getIdentite();
            Collection<Model> modelCollectionOld = persistentFabricant.getModelCollection();
            Collection<Model> modelCollectionNew = fabricant.getModelCollection();
            if (identiteNew != null) {
                identiteNew = em.getReference(identiteNew.getClass(), identiteNew.getIdentitePK());
                fabricant.setIdentite(identiteNew);
            }
            Collection<Model> attachedModelCollectionNew = new ArrayList<Model>();
            for (Model modelCollectionNewModelToAttach : modelCollectionNew) {
                modelCollectionNewModelToAttach = em.getReference(modelCollectionNewModelToAttach.getClass(), modelCollectionNewModelToAttach.getIdmodel());
                attachedModelCollectionNew.add(modelCollectionNewModelToAttach);
            }
            modelCollectionNew = attachedModelCollectionNew;
            fabricant.setModelCollection(modelCollectionNew);
            // merge copies the caller's state onto the managed fabricant; the returned managed
            // instance is what the inverse collections receive below.
            fabricant = em.merge(fabricant);
            // The Identite link changes only when old and new are not equal: the fabricant leaves
            // the old owner's collection and joins the new one's. When they are equal, neither
            // block runs.
            if (identiteOld != null && !identiteOld.equals(identiteNew)) {
                identiteOld.getFabricantCollection().remove(fabricant);
                identiteOld = em.merge(identiteOld);
            }
            if (identiteNew != null && !identiteNew.equals(identiteOld)) {
                identiteNew.getFabricantCollection().add(fabricant);
                identiteNew = em.merge(identiteNew);
            }
            // Example: stored models {A, B} and new models {B, C}. A is unlinked by clearing its
            // idfabricant, C is pointed here and dropped from its former fabricant's collection,
            // and B is left alone.
            for (Model modelCollectionOldModel : modelCollectionOld) {
                if (!modelCollectionNew.contains(modelCollectionOldModel)) {
                    modelCollectionOldModel.setIdfabricant(null);
                    modelCollectionOldModel = em.merge(modelCollectionOldModel);
                }
            }
            for (Model modelCollectionNewModel : modelCollectionNew) {
                if (!modelCollectionOld.contains(modelCollectionNewModel)) {
                    Fabricant oldIdfabricantOfModelCollectionNewModel = modelCollectionNewModel.getIdfabricant();
                    modelCollectionNewModel.setIdfabricant(fabricant);
                    modelCollectionNewModel = em.merge(modelCollectionNewModel);
                    // The equals check skips removing the model from the fabricant being edited
                    // itself.
                    if (oldIdfabricantOfModelCollectionNewModel != null && !oldIdfabricantOfModelCollectionNewModel.equals(fabricant)) {
                        oldIdfabricantOfModelCollectionNewModel.getModelCollection().remove(modelCollectionNewModel);
                        oldIdfabricantOfModelCollectionNewModel = em.merge(oldIdfabricantOfModelCollectionNewModel);
                    }
                }
            }
            em.getTransaction().commit();
        } catch (Exception ex) {
            // An exception without a message triggers a fresh lookup. If findFabricant returns
            // null, the failure is reported as NonexistentEntityException; otherwise the original
            // exception is rethrown.
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                Integer id = fabricant.getIdfabricant();
                if (findFabricant(id) == null) {
                    throw new NonexistentEntityException("The fabricant with id " + id + " no longer exists.");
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
    public void destroy(Integer id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            Fabricant fabricant;
            try {
                // getReference may return an unloaded proxy. Reading the id touches it, so a
                // missing row can surface here as EntityNotFoundException, which is rethrown as
                // NonexistentEntityException.
                fabricant = em.getReference(Fabricant.class, id);
                fabricant.getIdfabricant();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The fabricant with id " + id + " no longer exists.", enfe);
            }
            // Before removal, the fabricant is taken out of its Identite's collection and each of
            // its models has idfabricant cleared, so no merged entity still points at the removed
            // row.
            Identite identite = fabricant.getIdentite();
            if (identite != null) {
                identite.getFabricantCollection().remove(fabricant);
                identite = em.merge(identite);
            }
            Collection<Model> modelCollection = fabricant.getModelCollection();
            for (Model modelCollectionModel : modelCollection) {
                modelCollectionModel.setIdfabricant(null);
                modelCollectionModel = em.merge(modelCollectionModel);
            }
            em.remove(fabricant);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<Fabricant> findFabricantEntities() {
        // With all set to true, paging is skipped, so the -1 arguments are never applied.
        return findFabricantEntities(true, -1, -1);
    }

    public List<Fabricant> findFabricantEntities(int maxResults, int firstResult) {
        return findFabricantEntities(false, maxResults, firstResult);
    }

    /**
     * When all is false, the first firstResult rows are skipped and at most maxResults are
     * returned; (10, 20) yields the 21st to 30th rows. The query has no ordering clause.
     */
    private List<Fabricant> findFabricantEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
            cq.select(cq.from(Fabricant.class));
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

    public Fabricant findFabricant(Integer id) {
        EntityManager em = getEntityManager();
        try {
            // Returns null when no fabricant has this id; edit's error path relies on that.
            return em.find(Fabricant.class, id);
        } finally {
            em.close();
        }
    }

    public int getFabricantCount() {
        EntityManager em = getEntityManager();
        try {
            CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
            Root<Fabricant> rt = cq.from(Fabricant.class);
            cq.select(em.getCriteriaBuilder().count(rt));
            Query q = em.createQuery(cq);
            // The count query yields a Long, which intValue narrows to int.
            return ((Long) q.getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

}
