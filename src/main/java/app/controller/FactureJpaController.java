/*
 * Persists Facture entities, keyed by the composite FacturePK, through JPA. Each write runs one
 * transaction on an EntityManager from the inherited getEntityManager. It keeps four relations
 * consistent from both sides: the Depot, Clientlivraison and Client collections that list the
 * facture, and each Mouvement's facture field. Before writing, create and edit copy the facture's
 * depot id into the key, so a facture must carry a depot. After a failure, create and edit use
 * findFacture to choose between PreexistingEntityException, NonexistentEntityException and the
 * original exception.
 */
package app.controller;

import app.common.exceptions.NonexistentEntityException;
import app.common.exceptions.PreexistingEntityException;
import app.stock.model.Client;
import app.stock.model.Clientlivraison;
import app.stock.model.Depot;
import app.stock.model.Facture;
import app.stock.model.FacturePK;
import app.stock.model.Mouvement;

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
 * Keyed by FacturePK, whose iddepot part create and edit set from the facture's depot.
 */
public class FactureJpaController extends CommonEntitieJpaController<Facture, FacturePK> implements Serializable {

    /**
     * Only the depot-id form is offered; it and the factory pass unchanged to the superclass.
     */
    public FactureJpaController(Integer idDepot, EntityManagerFactory emf) {
        super(idDepot, emf);
    }

    @Override
    public void create(Facture facture) throws PreexistingEntityException, Exception {
        // A missing key object or mouvement collection is replaced by a fresh one, so the key can
        // take its depot id and the loops below have a collection to iterate.
        if (facture.getFacturePK() == null) {
            facture.setFacturePK(new FacturePK());
        }
        if (facture.getMouvementCollection() == null) {
            facture.setMouvementCollection(new ArrayList<Mouvement>());
        }
        // The depot part of the composite key is copied from the facture's depot before the
        // transaction starts. This keeps the key's iddepot equal to the depot the facture
        // references.
        facture.getFacturePK().setIddepot(facture.getDepot().getIddepot());
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            Depot depot = facture.getDepot();
            if (depot != null) {
                // Depot, Clientlivraison and Client are each replaced by a managed reference
                // looked up by its key, so persist links to managed instances; a null link stays
                // null.
                depot = em.getReference(depot.getClass(), depot.getIddepot());
                facture.setDepot(depot);
            }
            Clientlivraison clientlivraison = facture.getClientlivraison();
            if (clientlivraison != null) {
                clientlivraison = em.getReference(clientlivraison.getClass(), clientlivraison.getClientlivraisonPK());
                facture.setClientlivraison(clientlivraison);
            }
            Client client = facture.getClient();
            if (client != null) {
                client = em.getReference(client.getClass(), client.getClientPK());
                facture.setClient(client);
            }
            Collection<Mouvement> attachedMouvementCollection = new ArrayList<Mouvement>();
            for (Mouvement mouvementCollectionMouvementToAttach : facture.getMouvementCollection()) {
                // Each mouvement is swapped for a managed reference by its MouvementPK; the new
                // list replaces the caller's collection.
                mouvementCollectionMouvementToAttach = em.getReference(mouvementCollectionMouvementToAttach.getClass(), mouvementCollectionMouvementToAttach.getMouvementPK());
                attachedMouvementCollection.add(mouvementCollectionMouvementToAttach);
            }
            facture.setMouvementCollection(attachedMouvementCollection);
            em.persist(facture);
            if (depot != null) {
                // After persist, the facture is added to each non-null owner's facture collection
                // and that owner is merged, so both sides agree before commit.
                depot.getFactureCollection().add(facture);
                depot = em.merge(depot);
            }
            if (clientlivraison != null) {
                clientlivraison.getFactureCollection().add(facture);
                clientlivraison = em.merge(clientlivraison);
            }
            if (client != null) {
                client.getFactureCollection().add(facture);
                client = em.merge(client);
            }
            for (Mouvement mouvementCollectionMouvement : facture.getMouvementCollection()) {
                // Each mouvement is pointed at this facture. If it was attached to another
                // facture, it is removed from that facture's mouvement collection and that facture
                // is merged, so it does not stay listed under its previous facture.
                Facture oldFactureOfMouvementCollectionMouvement = mouvementCollectionMouvement.getFacture();
                mouvementCollectionMouvement.setFacture(facture);
                mouvementCollectionMouvement = em.merge(mouvementCollectionMouvement);
                if (oldFactureOfMouvementCollectionMouvement != null) {
                    oldFactureOfMouvementCollectionMouvement.getMouvementCollection().remove(mouvementCollectionMouvement);
                    oldFactureOfMouvementCollectionMouvement = em.merge(oldFactureOfMouvementCollectionMouvement);
                }
            }
            em.getTransaction().commit();
        } catch (Exception ex) {
            // On any failure, a row already stored under the same key turns the error into
            // PreexistingEntityException wrapping the cause; otherwise the original exception is
            // rethrown.
            if (findFacture(facture.getFacturePK()) != null) {
                throw new PreexistingEntityException("Facture " + facture + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    @Override
    public void edit(Facture facture) throws NonexistentEntityException, Exception {
        // Keeps the key's depot part in step with the depot being saved, as create does.
        facture.getFacturePK().setIddepot(facture.getDepot().getIddepot());
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            // The stored copy supplies the old side of all four relations for the comparisons
            // below.
            Facture persistentFacture = em.find(Facture.class, facture.getFacturePK());
            Depot depotOld = persistentFacture.getDepot();
            Depot depotNew = facture.getDepot();
            Clientlivraison clientlivraisonOld = persistentFacture.getClientlivraison();
            Clientlivraison clientlivraisonNew = facture.getClientlivraison();
            Client clientOld = persistentFacture.getClient();
            Client clientNew = facture.getClient();
            Collection<Mouvement> mouvementCollectionOld = persistentFacture.getMouvementCollection();
            Collection<Mouvement> mouvementCollectionNew = facture.getMouvementCollection();
            if (depotNew != null) {
                depotNew = em.getReference(depotNew.getClass(), depotNew.getIddepot());
                facture.setDepot(depotNew);
            }
            if (clientlivraisonNew != null) {
                clientlivraisonNew = em.getReference(clientlivraisonNew.getClass(), clientlivraisonNew.getClientlivraisonPK());
                facture.setClientlivraison(clientlivraisonNew);
            }
            if (clientNew != null) {
                clientNew = em.getReference(clientNew.getClass(), clientNew.getClientPK());
                facture.setClient(clientNew);
            }
            Collection<Mouvement> attachedMouvementCollectionNew = new ArrayList<Mouvement>();
            for (Mouvement mouvementCollectionNewMouvementToAttach : mouvementCollectionNew) {
                mouvementCollectionNewMouvementToAttach = em.getReference(mouvementCollectionNewMouvementToAttach.getClass(), mouvementCollectionNewMouvementToAttach.getMouvementPK());
                attachedMouvementCollectionNew.add(mouvementCollectionNewMouvementToAttach);
            }
            mouvementCollectionNew = attachedMouvementCollectionNew;
            facture.setMouvementCollection(mouvementCollectionNew);
            // merge returns the managed facture; that instance, not the caller's object, is added
            // to or removed from the owners' collections.
            facture = em.merge(facture);
            // Each of the three single-valued links follows one rule: when old and new are not
            // equal, the facture leaves the old owner's collection and joins the new one's, and
            // each owner is merged. Example: moving from depot 1 to depot 2 removes it from depot
            // 1's list and adds it to depot 2's; an unchanged depot runs neither block.
            if (depotOld != null && !depotOld.equals(depotNew)) {
                depotOld.getFactureCollection().remove(facture);
                depotOld = em.merge(depotOld);
            }
            if (depotNew != null && !depotNew.equals(depotOld)) {
                depotNew.getFactureCollection().add(facture);
                depotNew = em.merge(depotNew);
            }
            if (clientlivraisonOld != null && !clientlivraisonOld.equals(clientlivraisonNew)) {
                clientlivraisonOld.getFactureCollection().remove(facture);
                clientlivraisonOld = em.merge(clientlivraisonOld);
            }
            if (clientlivraisonNew != null && !clientlivraisonNew.equals(clientlivraisonOld)) {
                clientlivraisonNew.getFactureCollection().add(facture);
                clientlivraisonNew = em.merge(clientlivraisonNew);
            }
            if (clientOld != null && !clientOld.equals(clientNew)) {
                clientOld.getFactureCollection().remove(facture);
                clientOld = em.merge(clientOld);
            }
            if (clientNew != null && !clientNew.equals(clientOld)) {
                clientNew.getFactureCollection().add(facture);
                clientNew = em.merge(clientNew);
            }
            // Example: stored mouvements {M1, M2} and new mouvements {M2, M3}. M1 has its facture
            // cleared, M3 is pointed here and removed from its former facture's collection, and M2
            // is untouched.
            for (Mouvement mouvementCollectionOldMouvement : mouvementCollectionOld) {
                if (!mouvementCollectionNew.contains(mouvementCollectionOldMouvement)) {
                    mouvementCollectionOldMouvement.setFacture(null);
                    mouvementCollectionOldMouvement = em.merge(mouvementCollectionOldMouvement);
                }
            }
            for (Mouvement mouvementCollectionNewMouvement : mouvementCollectionNew) {
                if (!mouvementCollectionOld.contains(mouvementCollectionNewMouvement)) {
                    Facture oldFactureOfMouvementCollectionNewMouvement = mouvementCollectionNewMouvement.getFacture();
                    mouvementCollectionNewMouvement.setFacture(facture);
                    mouvementCollectionNewMouvement = em.merge(mouvementCollectionNewMouvement);
                    // The equals check avoids removing the mouvement from the facture being edited
                    // itself.
                    if (oldFactureOfMouvementCollectionNewMouvement != null && !oldFactureOfMouvementCollectionNewMouvement.equals(facture)) {
                        oldFactureOfMouvementCollectionNewMouvement.getMouvementCollection().remove(mouvementCollectionNewMouvement);
                        oldFactureOfMouvementCollectionNewMouvement = em.merge(oldFactureOfMouvementCollectionNewMouvement);
                    }
                }
            }
            em.getTransaction().commit();
        } catch (Exception ex) {
            // An exception without a message triggers a fresh lookup. If findFacture returns null,
            // the failure becomes NonexistentEntityException; otherwise the original exception is
            // rethrown.
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                FacturePK id = facture.getFacturePK();
                if (findFacture(id) == null) {
                    throw new NonexistentEntityException("The facture with id " + id + " no longer exists.");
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
    public void destroy(FacturePK id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            Facture facture;
            try {
                // getReference may return an unloaded proxy. Reading the key touches it, so a
                // missing row can surface as EntityNotFoundException, which is rethrown as
                // NonexistentEntityException.
                facture = em.getReference(Facture.class, id);
                facture.getFacturePK();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The facture with id " + id + " no longer exists.", enfe);
            }
            // Before removal, the facture is taken out of the collections of its depot, delivery
            // client and client, each of which is merged. Each of its mouvements then has its
            // facture cleared, so no merged entity keeps pointing at the removed row.
            Depot depot = facture.getDepot();
            if (depot != null) {
                depot.getFactureCollection().remove(facture);
                depot = em.merge(depot);
            }
            Clientlivraison clientlivraison = facture.getClientlivraison();
            if (clientlivraison != null) {
                clientlivraison.getFactureCollection().remove(facture);
                clientlivraison = em.merge(clientlivraison);
            }
            Client client = facture.getClient();
            if (client != null) {
                client.getFactureCollection().remove(facture);
                client = em.merge(client);
            }
            Collection<Mouvement> mouvementCollection = facture.getMouvementCollection();
            for (Mouvement mouvementCollectionMouvement : mouvementCollection) {
                mouvementCollectionMouvement.setFacture(null);
                mouvementCollectionMouvement = em.merge(mouvementCollectionMouvement);
            }
            em.remove(facture);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<Facture> findFactureEntities() {
        // With all set to true, paging is skipped, so the -1 arguments are never applied.
        return findFactureEntities(true, -1, -1);
    }

    public List<Facture> findFactureEntities(int maxResults, int firstResult) {
        return findFactureEntities(false, maxResults, firstResult);
    }

    /**
     * When all is false, the first firstResult rows are skipped and at most maxResults are
     * returned; (10, 20) gives the 21st to 30th rows. No ordering clause is set.
     */
    private List<Facture> findFactureEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
            cq.select(cq.from(Facture.class));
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

    public Facture findFacture(FacturePK id) {
        EntityManager em = getEntityManager();
        try {
            // Returns null when no facture has this key; the error paths of create and edit rely
            // on that to pick their exception.
            return em.find(Facture.class, id);
        } finally {
            em.close();
        }
    }

    public int getFactureCount() {
        EntityManager em = getEntityManager();
        try {
            CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
            Root<Facture> rt = cq.from(Facture.class);
            cq.select(em.getCriteriaBuilder().count(rt));
            Query q = em.createQuery(cq);
            // The count arrives as a Long and is narrowed to int with intValue.
            return ((Long) q.getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

}
