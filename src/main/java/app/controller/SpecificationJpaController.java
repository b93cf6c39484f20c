/*
 * Stores, updates, deletes and reads Specification rows through JPA, keeping both sides of three
 * relations consistent in memory: the self-reference between a specification and its parent and
 * children, its ModeleSpecification links, and its Specificationdetails rows. Each write method
 * opens an EntityManager from the inherited getEntityManager, begins a transaction, swaps
 * caller-supplied related objects for managed references looked up by id, then merges every
 * changed object before committing. Every method that opens an EntityManager closes it in a
 * finally block, so entities returned by the read methods come back detached. Edit and destroy
 * reject any change that would leave a ModeleSpecification without its specification, and throw
 * IllegalOrphanException before anything is merged.
 */
package app.controller;

import app.common.exceptions.IllegalOrphanException;
import app.common.exceptions.NonexistentEntityException;
import app.stock.model.Depot;
import app.stock.model.ModeleSpecification;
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

/**
 * The entity type is Specification and its key is Integer. The superclass supplies
 * getEntityManager and holds the constructor arguments.
 */
public class SpecificationJpaController extends CommonEntitieJpaController<Specification, Integer> implements Serializable {

    /**
     * Both constructors pass their arguments unchanged to the superclass, one taking a depot id
     * and the other a Depot.
     */
    public SpecificationJpaController(Integer idDepot, EntityManagerFactory emf) {
        super(idDepot, emf);
    }

    public SpecificationJpaController(Depot depot, EntityManagerFactory emf) {
        super(depot, emf);
    }

    /**
     * Each null collection is replaced with an empty list first, so the attach loops and the
     * back-reference loops below can iterate without null checks. A caller who sets only a parent
     * still persists a specification with three empty collections.
     */
    @Override
    public void create(Specification specification) {
        if (specification.getModeleSpecificationCollection() == null) {
            specification.setModeleSpecificationCollection(new ArrayList<ModeleSpecification>());
        }
        if (specification.getSpecificationdetailsCollection() == null) {
            specification.setSpecificationdetailsCollection(new ArrayList<Specificationdetails>());
        }
        if (specification.getSpecificationCollection() == null) {
            specification.setSpecificationCollection(new ArrayList<Specification>());
        }
        // em is declared outside the try so the finally block can close it. If getEntityManager
        // itself throws, em stays null and nothing is closed.
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            // The parent is swapped for a reference fetched by id, so the persisted row points at
            // the managed parent rather than the caller's copy. If no such parent row exists,
            // getReference may fail at once or only when the proxy is first used or flushed, with
            // EntityNotFoundException.
            Specification idspecificationparent = specification.getIdspecificationparent();
            if (idspecificationparent != null) {
                idspecificationparent = em.getReference(idspecificationparent.getClass(), idspecificationparent.getIdspecification());
                specification.setIdspecificationparent(idspecificationparent);
            }
            // Each ModeleSpecification is looked up by its composite key from
            // getModeleSpecificationPK. The results are collected into a fresh list instead of
            // replacing elements in the collection being iterated.
            Collection<ModeleSpecification> attachedModeleSpecificationCollection = new ArrayList<ModeleSpecification>();
            for (ModeleSpecification modeleSpecificationCollectionModeleSpecificationToAttach : specification.getModeleSpecificationCollection()) {
                modeleSpecificationCollectionModeleSpecificationToAttach = em.getReference(modeleSpecificationCollectionModeleSpecificationToAttach.getClass(), modeleSpecificationCollectionModeleSpecificationToAttach.getModeleSpecificationPK());
                attachedModeleSpecificationCollection.add(modeleSpecificationCollectionModeleSpecificationToAttach);
            }
            specification.setModeleSpecificationCollection(attachedModeleSpecificationCollection);
            // Details are looked up by getIdspecdetail, following the same attach pattern.
            Collection<Specificationdetails> attachedSpecificationdetailsCollection = new ArrayList<Specificationdetails>();
            for (Specificationdetails specificationdetailsCollectionSpecificationdetailsToAttach : specification.getSpecificationdetailsCollection()) {
                specificationdetailsCollectionSpecificationdetailsToAttach = em.getReference(specificationdetailsCollectionSpecificationdetailsToAttach.getClass(), specificationdetailsCollectionSpecificationdetailsToAttach.getIdspecdetail());
                attachedSpecificationdetailsCollection.add(specificationdetailsCollectionSpecificationdetailsToAttach);
            }
            specification.setSpecificationdetailsCollection(attachedSpecificationdetailsCollection);
            // Child specifications are looked up by their own getIdspecification. Each listed
            // child must already exist.
            Collection<Specification> attachedSpecificationCollection = new ArrayList<Specification>();
            for (Specification specificationCollectionSpecificationToAttach : specification.getSpecificationCollection()) {
                specificationCollectionSpecificationToAttach = em.getReference(specificationCollectionSpecificationToAttach.getClass(), specificationCollectionSpecificationToAttach.getIdspecification());
                attachedSpecificationCollection.add(specificationCollectionSpecificationToAttach);
            }
            specification.setSpecificationCollection(attachedSpecificationCollection);
            // persist runs only after all three collections and the parent hold managed
            // references, so the new entity's graph points only at instances this EntityManager
            // tracks.
            em.persist(specification);
            // The new specification is added to the parent's child list and the parent is merged,
            // so the parent's in-memory collection matches the child's parent field.
            if (idspecificationparent != null) {
                idspecificationparent.getSpecificationCollection().add(specification);
                idspecificationparent = em.merge(idspecificationparent);
            }
            // The owning field of each link is pointed at the new specification, and the link is
            // then taken out of its former owner's collection. For example, if link L belonged to
            // specification 5, after this loop L.getSpecification() is the new one and 5's
            // collection no longer holds L.
            for (ModeleSpecification modeleSpecificationCollectionModeleSpecification : specification.getModeleSpecificationCollection()) {
                Specification oldSpecificationOfModeleSpecificationCollectionModeleSpecification = modeleSpecificationCollectionModeleSpecification.getSpecification();
                modeleSpecificationCollectionModeleSpecification.setSpecification(specification);
                modeleSpecificationCollectionModeleSpecification = em.merge(modeleSpecificationCollectionModeleSpecification);
                if (oldSpecificationOfModeleSpecificationCollectionModeleSpecification != null) {
                    oldSpecificationOfModeleSpecificationCollectionModeleSpecification.getModeleSpecificationCollection().remove(modeleSpecificationCollectionModeleSpecification);
                    oldSpecificationOfModeleSpecificationCollectionModeleSpecification = em.merge(oldSpecificationOfModeleSpecificationCollectionModeleSpecification);
                }
            }
            // Same takeover for details: each detail's idspecification is set to the new
            // specification, and the detail is dropped from its previous specification's list.
            for (Specificationdetails specificationdetailsCollectionSpecificationdetails : specification.getSpecificationdetailsCollection()) {
                Specification oldIdspecificationOfSpecificationdetailsCollectionSpecificationdetails = specificationdetailsCollectionSpecificationdetails.getIdspecification();
                specificationdetailsCollectionSpecificationdetails.setIdspecification(specification);
                specificationdetailsCollectionSpecificationdetails = em.merge(specificationdetailsCollectionSpecificationdetails);
                if (oldIdspecificationOfSpecificationdetailsCollectionSpecificationdetails != null) {
                    oldIdspecificationOfSpecificationdetailsCollectionSpecificationdetails.getSpecificationdetailsCollection().remove(specificationdetailsCollectionSpecificationdetails);
                    oldIdspecificationOfSpecificationdetailsCollectionSpecificationdetails = em.merge(oldIdspecificationOfSpecificationdetailsCollectionSpecificationdetails);
                }
            }
            // Each listed child is adopted, with its parent set to the new specification. It is
            // removed from its former parent's children, so a child never appears under two
            // parents in memory.
            for (Specification specificationCollectionSpecification : specification.getSpecificationCollection()) {
                Specification oldIdspecificationparentOfSpecificationCollectionSpecification = specificationCollectionSpecification.getIdspecificationparent();
                specificationCollectionSpecification.setIdspecificationparent(specification);
                specificationCollectionSpecification = em.merge(specificationCollectionSpecification);
                if (oldIdspecificationparentOfSpecificationCollectionSpecification != null) {
                    oldIdspecificationparentOfSpecificationCollectionSpecification.getSpecificationCollection().remove(specificationCollectionSpecification);
                    oldIdspecificationparentOfSpecificationCollectionSpecification = em.merge(oldIdspecificationparentOfSpecificationCollectionSpecification);
                }
            }
            // Commit writes the persist and all merges as one unit. Any exception before this line
            // leaves the transaction uncommitted while finally still closes em.
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * The caller's specification must carry the id of an existing row and three non-null
     * collections, because the loops below iterate them without null checks. If find returns null,
     * the next line fails and the catch block below handles it.
     */
    @Override
    public void edit(Specification specification) throws IllegalOrphanException, NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            // The stored version serves as the "old" side of every comparison. The caller's object
            // is the "new" side.
            Specification persistentSpecification = em.find(Specification.class, specification.getIdspecification());
            Specification idspecificationparentOld = persistentSpecification.getIdspecificationparent();
            Specification idspecificationparentNew = specification.getIdspecificationparent();
            Collection<ModeleSpecification> modeleSpecificationCollectionOld = persistentSpecification.getModeleSpecificationCollection();
            Collection<ModeleSpecification> modeleSpecificationCollectionNew = specification.getModeleSpecificationCollection();
            Collection<Specificationdetails> specificationdetailsCollectionOld = persistentSpecification.getSpecificationdetailsCollection();
            Collection<Specificationdetails> specificationdetailsCollectionNew = specification.getSpecificationdetailsCollection();
            Collection<Specification> specificationCollectionOld = persistentSpecification.getSpecificationCollection();
            Collection<Specification> specificationCollectionNew = specification.getSpecificationCollection();
            // Any ModeleSpecification in the stored collection but missing from the new one is
            // rejected, since its specification cannot be nulled. For example, stored {A, B} and
            // new {A} yields one message about B, and the exception is thrown before any merge.
            // contains depends on ModeleSpecification.equals.
            List<String> illegalOrphanMessages = null;
            for (ModeleSpecification modeleSpecificationCollectionOldModeleSpecification : modeleSpecificationCollectionOld) {
                if (!modeleSpecificationCollectionNew.contains(modeleSpecificationCollectionOldModeleSpecification)) {
                    if (illegalOrphanMessages == null) {
                        illegalOrphanMessages = new ArrayList<String>();
                    }
                    illegalOrphanMessages.add("You must retain ModeleSpecification " + modeleSpecificationCollectionOldModeleSpecification + " since its specification field is not nullable.");
                }
            }
            if (illegalOrphanMessages != null) {
                throw new IllegalOrphanException(illegalOrphanMessages);
            }
            // The new parent is reattached by id, the same way as in create. A null new parent is
            // kept as null.
            if (idspecificationparentNew != null) {
                idspecificationparentNew = em.getReference(idspecificationparentNew.getClass(), idspecificationparentNew.getIdspecification());
                specification.setIdspecificationparent(idspecificationparentNew);
            }
            // The three new collections are rebuilt from managed references. Each local "New"
            // variable is reassigned so the diff loops further down compare managed instances.
            Collection<ModeleSpecification> attachedModeleSpecificationCollectionNew = new ArrayList<ModeleSpecification>();
            for (ModeleSpecification modeleSpecificationCollectionNewModeleSpecificationToAttach : modeleSpecificationCollectionNew) {
                modeleSpecificationCollectionNewModeleSpecificationToAttach = em.getReference(modeleSpecificationCollectionNewModeleSpecificationToAttach.getClass(), modeleSpecificationCollectionNewModeleSpecificationToAttach.getModeleSpecificationPK());
                attachedModeleSpecificationCollectionNew.add(modeleSpecificationCollectionNewModeleSpecificationToAttach);
            }
            modeleSpecificationCollectionNew = attachedModeleSpecificationCollectionNew;
            specification.setModeleSpecificationCollection(modeleSpecificationCollectionNew);
            Collection<Specificationdetails> attachedSpecificationdetailsCollectionNew = new ArrayList<Specificationdetails>();
            for (Specificationdetails specificationdetailsCollectionNewSpecificationdetailsToAttach : specificationdetailsCollectionNew) {
                specificationdetailsCollectionNewSpecificationdetailsToAttach = em.getReference(specificationdetailsCollectionNewSpecificationdetailsToAttach.getClass(), specificationdetailsCollectionNewSpecificationdetailsToAttach.getIdspecdetail());
                attachedSpecificationdetailsCollectionNew.add(specificationdetailsCollectionNewSpecificationdetailsToAttach);
            }
            specificationdetailsCollectionNew = attachedSpecificationdetailsCollectionNew;
            specification.setSpecificationdetailsCollection(specificationdetailsCollectionNew);
            Collection<Specification> attachedSpecificationCollectionNew = new ArrayList<Specification>();
            for (Specification specificationCollectionNewSpecificationToAttach : specificationCollectionNew) {
                specificationCollectionNewSpecificationToAttach = em.getReference(specificationCollectionNewSpecificationToAttach.getClass(), specificationCollectionNewSpecificationToAttach.getIdspecification());
                attachedSpecificationCollectionNew.add(specificationCollectionNewSpecificationToAttach);
            }
            specificationCollectionNew = attachedSpecificationCollectionNew;
            specification.setSpecificationCollection(specificationCollectionNew);
            // merge copies the caller's state onto the managed entity, and the returned instance
            // replaces the local variable. That way the collection updates below add and remove
            // the managed object.
            specification = em.merge(specification);
            // Parent changes are handled in both directions. Moving from parent 3 to 7 removes
            // this from 3's children and adds it to 7's. Clearing the parent (3 to null) only
            // removes. Keeping 3 runs neither branch, because each branch requires old and new to
            // differ.
            if (idspecificationparentOld != null && !idspecificationparentOld.equals(idspecificationparentNew)) {
                idspecificationparentOld.getSpecificationCollection().remove(specification);
                idspecificationparentOld = em.merge(idspecificationparentOld);
            }
            if (idspecificationparentNew != null && !idspecificationparentNew.equals(idspecificationparentOld)) {
                idspecificationparentNew.getSpecificationCollection().add(specification);
                idspecificationparentNew = em.merge(idspecificationparentNew);
            }
            // Only links new to this specification are touched, since stored ones already point
            // here and removed ones were rejected above. A link taken from another specification
            // is removed from that specification's collection. The equals check skips this when
            // the former owner is this specification.
            for (ModeleSpecification modeleSpecificationCollectionNewModeleSpecification : modeleSpecificationCollectionNew) {
                if (!modeleSpecificationCollectionOld.contains(modeleSpecificationCollectionNewModeleSpecification)) {
                    Specification oldSpecificationOfModeleSpecificationCollectionNewModeleSpecification = modeleSpecificationCollectionNewModeleSpecification.getSpecification();
                    modeleSpecificationCollectionNewModeleSpecification.setSpecification(specification);
                    modeleSpecificationCollectionNewModeleSpecification = em.merge(modeleSpecificationCollectionNewModeleSpecification);
                    if (oldSpecificationOfModeleSpecificationCollectionNewModeleSpecification != null && !oldSpecificationOfModeleSpecificationCollectionNewModeleSpecification.equals(specification)) {
                        oldSpecificationOfModeleSpecificationCollectionNewModeleSpecification.getModeleSpecificationCollection().remove(modeleSpecificationCollectionNewModeleSpecification);
                        oldSpecificationOfModeleSpecificationCollectionNewModeleSpecification = em.merge(oldSpecificationOfModeleSpecificationCollectionNewModeleSpecification);
                    }
                }
            }
            // Details dropped from the collection are kept as rows with a null idspecification,
            // not deleted.
            for (Specificationdetails specificationdetailsCollectionOldSpecificationdetails : specificationdetailsCollectionOld) {
                if (!specificationdetailsCollectionNew.contains(specificationdetailsCollectionOldSpecificationdetails)) {
                    specificationdetailsCollectionOldSpecificationdetails.setIdspecification(null);
                    specificationdetailsCollectionOldSpecificationdetails = em.merge(specificationdetailsCollectionOldSpecificationdetails);
                }
            }
            // Newly added details are claimed and removed from their previous specification's
            // list, unless that owner is this same specification.
            for (Specificationdetails specificationdetailsCollectionNewSpecificationdetails : specificationdetailsCollectionNew) {
                if (!specificationdetailsCollectionOld.contains(specificationdetailsCollectionNewSpecificationdetails)) {
                    Specification oldIdspecificationOfSpecificationdetailsCollectionNewSpecificationdetails = specificationdetailsCollectionNewSpecificationdetails.getIdspecification();
                    specificationdetailsCollectionNewSpecificationdetails.setIdspecification(specification);
                    specificationdetailsCollectionNewSpecificationdetails = em.merge(specificationdetailsCollectionNewSpecificationdetails);
                    if (oldIdspecificationOfSpecificationdetailsCollectionNewSpecificationdetails != null && !oldIdspecificationOfSpecificationdetailsCollectionNewSpecificationdetails.equals(specification)) {
                        oldIdspecificationOfSpecificationdetailsCollectionNewSpecificationdetails.getSpecificationdetailsCollection().remove(specificationdetailsCollectionNewSpecificationdetails);
                        oldIdspecificationOfSpecificationdetailsCollectionNewSpecificationdetails = em.merge(oldIdspecificationOfSpecificationdetailsCollectionNewSpecificationdetails);
                    }
                }
            }
            // Children dropped from the collection become top-level specifications with a null
            // parent.
            for (Specification specificationCollectionOldSpecification : specificationCollectionOld) {
                if (!specificationCollectionNew.contains(specificationCollectionOldSpecification)) {
                    specificationCollectionOldSpecification.setIdspecificationparent(null);
                    specificationCollectionOldSpecification = em.merge(specificationCollectionOldSpecification);
                }
            }
            // Newly listed children are re-parented here and taken out of their old parent's
            // children. A child that was already here is skipped by the contains test.
            for (Specification specificationCollectionNewSpecification : specificationCollectionNew) {
                if (!specificationCollectionOld.contains(specificationCollectionNewSpecification)) {
                    Specification oldIdspecificationparentOfSpecificationCollectionNewSpecification = specificationCollectionNewSpecification.getIdspecificationparent();
                    specificationCollectionNewSpecification.setIdspecificationparent(specification);
                    specificationCollectionNewSpecification = em.merge(specificationCollectionNewSpecification);
                    if (oldIdspecificationparentOfSpecificationCollectionNewSpecification != null && !oldIdspecificationparentOfSpecificationCollectionNewSpecification.equals(specification)) {
                        oldIdspecificationparentOfSpecificationCollectionNewSpecification.getSpecificationCollection().remove(specificationCollectionNewSpecification);
                        oldIdspecificationparentOfSpecificationCollectionNewSpecification = em.merge(oldIdspecificationparentOfSpecificationCollectionNewSpecification);
                    }
                }
            }
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                Integer id = specification.getIdspecification();
                if (findSpecification(id) == null) {
                    throw new NonexistentEntityException("The specification with id " + id + " no longer exists.");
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
     * Throws NonexistentEntityException when no row has this id, and throws IllegalOrphanException
     * when ModeleSpecification links remain. In both cases the throw comes before anything is
     * modified.
     */
    @Override
    public void destroy(Integer id) throws IllegalOrphanException, NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            Specification specification;
            try {
                specification = em.getReference(Specification.class, id);
                // accessing the id makes a missing entity fail here
                specification.getIdspecification();
            } catch (EntityNotFoundException enfe) {
                // The EntityNotFoundException is wrapped as the cause so callers get the domain
                // exception with the original trace.
                throw new NonexistentEntityException("The specification with id " + id + " no longer exists.", enfe);
            }
            // Deletion is refused while any ModeleSpecification link exists. Every link adds its
            // own message, so the exception lists all of them rather than only the first.
            List<String> illegalOrphanMessages = null;
            Collection<ModeleSpecification> modeleSpecificationCollectionOrphanCheck = specification.getModeleSpecificationCollection();
            for (ModeleSpecification modeleSpecificationCollectionOrphanCheckModeleSpecification : modeleSpecificationCollectionOrphanCheck) {
                if (illegalOrphanMessages == null) {
                    illegalOrphanMessages = new ArrayList<String>();
                }
                illegalOrphanMessages.add("This Specification (" + specification + ") cannot be destroyed since the ModeleSpecification " + modeleSpecificationCollectionOrphanCheckModeleSpecification + " in its modeleSpecificationCollection field has a non-nullable specification field.");
            }
            if (illegalOrphanMessages != null) {
                throw new IllegalOrphanException(illegalOrphanMessages);
            }
            // The specification is removed from its parent's child list so the merged parent no
            // longer refers to it.
            Specification idspecificationparent = specification.getIdspecificationparent();
            if (idspecificationparent != null) {
                idspecificationparent.getSpecificationCollection().remove(specification);
                idspecificationparent = em.merge(idspecificationparent);
            }
            // Detail rows survive the delete. Their idspecification is set to null so no detail
            // points at the removed specification.
            Collection<Specificationdetails> specificationdetailsCollection = specification.getSpecificationdetailsCollection();
            for (Specificationdetails specificationdetailsCollectionSpecificationdetails : specificationdetailsCollection) {
                specificationdetailsCollectionSpecificationdetails.setIdspecification(null);
                specificationdetailsCollectionSpecificationdetails = em.merge(specificationdetailsCollectionSpecificationdetails);
            }
            // Children also survive and become top-level specifications with no parent.
            Collection<Specification> specificationCollection = specification.getSpecificationCollection();
            for (Specification specificationCollectionSpecification : specificationCollection) {
                specificationCollectionSpecification.setIdspecificationparent(null);
                specificationCollectionSpecification = em.merge(specificationCollectionSpecification);
            }
            // remove comes after every incoming reference has been cleared, so at commit no detail
            // or child still points at the deleted row.
            em.remove(specification);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Returns every row. The -1 arguments are ignored because all is true.
     */
    public List<Specification> findSpecificationEntities() {
        return findSpecificationEntities(true, -1, -1);
    }

    /**
     * Arguments are page size first, then offset. For example, (20, 40) skips 40 rows and returns
     * up to 20. The query has no ORDER BY, so which rows fall on a page is up to the database.
     */
    public List<Specification> findSpecificationEntities(int maxResults, int firstResult) {
        return findSpecificationEntities(false, maxResults, firstResult);
    }

    /**
     * The untyped CriteriaQuery selects whole Specification entities. When all is true the limits
     * are never applied, so the -1 placeholders never reach setMaxResults or setFirstResult, which
     * reject negative values.
     */
    private List<Specification> findSpecificationEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
            cq.select(cq.from(Specification.class));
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
     * Returns null when no row has this id. The EntityManager is closed before returning, so the
     * entity is detached and lazy collections on it may not load afterward.
     */
    public Specification findSpecification(Integer id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(Specification.class, id);
        } finally {
            em.close();
        }
    }

    /**
     * COUNT comes back as a Long and is narrowed with intValue. That call keeps only the low 32
     * bits, so a count above Integer.MAX_VALUE would not be returned intact.
     */
    public int getSpecificationCount() {
        EntityManager em = getEntityManager();
        try {
            CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
            Root<Specification> rt = cq.from(Specification.class);
            cq.select(em.getCriteriaBuilder().count(rt));
            Query q = em.createQuery(cq);
            return ((Long) q.getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }
    
}
