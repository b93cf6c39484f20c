/*
 * Manages Clientlivraison rows, which have a composite key, through JPA, keeping both sides of its
 * links to Identite, Depot, Client and Facture in step. Each of create, edit and destroy runs in
 * one transaction on an EntityManager from the inherited getEntityManager, closed in a finally
 * block. In create and edit the depot part of the key is copied from the associated Depot before
 * any database work. The finders and the counter each open and close their own EntityManager, so
 * the entities they return are detached.
 */
package app.controller;

import app.common.exceptions.IllegalOrphanException;
import app.common.exceptions.NonexistentEntityException;
import app.common.exceptions.PreexistingEntityException;
import app.stock.model.Client;
import app.stock.model.Clientlivraison;
import app.stock.model.ClientlivraisonPK;
import app.stock.model.Depot;
import app.stock.model.Facture;
import app.stock.model.Identite;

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

public class ClientlivraisonJpaController extends CommonEntitieJpaController<Clientlivraison, ClientlivraisonPK> implements Serializable {

    /**
     * Passes the depot id and factory to the superclass; every operation below obtains its
     * EntityManager through the inherited getEntityManager.
     */
    public ClientlivraisonJpaController(Integer idDepot, EntityManagerFactory emf) {
        super(idDepot, emf);
    }

    /**
     * Persists a new row, adds it to the inverse collections of its identite, depot and client,
     * and makes each listed facture point at it. On failure, a row found under the same key turns
     * the error into PreexistingEntityException; otherwise the original exception is rethrown.
     */
    @Override
    public void create(Clientlivraison clientlivraison) throws PreexistingEntityException, Exception {
        // A missing key is replaced by an empty one so the depot id can be set on it below.
        if (clientlivraison.getClientlivraisonPK() == null) {
            clientlivraison.setClientlivraisonPK(new ClientlivraisonPK());
        }
        // A null facture list becomes empty, so the attach and relink loops below run zero times.
        if (clientlivraison.getFactureCollection() == null) {
            clientlivraison.setFactureCollection(new ArrayList<>());
        }
        // The depot is a precondition: without one, getIddepot is called on null and the call
        // fails before any transaction starts.
        clientlivraison.getClientlivraisonPK().setIddepot(clientlivraison.getDepot().getIddepot());
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            Identite identite = clientlivraison.getIdentite();
            if (identite != null) {
                // getReference swaps each caller-supplied related object for a managed instance
                // found by its key, so the new row links to existing rows rather than to detached
                // copies.
                identite = em.getReference(identite.getClass(), identite.getIdentitePK());
                clientlivraison.setIdentite(identite);
            }
            Depot depot = clientlivraison.getDepot();
            if (depot != null) {
                depot = em.getReference(depot.getClass(), depot.getIddepot());
                clientlivraison.setDepot(depot);
            }
            Client client = clientlivraison.getClient();
            if (client != null) {
                client = em.getReference(client.getClass(), client.getClientPK());
                clientlivraison.setClient(client);
            }
            // A fresh list is filled with managed references instead of changing the list being
            // iterated.
            Collection<Facture> attachedFactureCollection = new ArrayList<>();
            for (Facture factureCollectionFactureToAttach : clientlivraison.getFactureCollection()) {
                factureCollectionFactureToAttach = em.getReference(factureCollectionFactureToAttach.getClass(), factureCollectionFactureToAttach.getFacturePK());
                attachedFactureCollection.add(factureCollectionFactureToAttach);
            }
            clientlivraison.setFactureCollection(attachedFactureCollection);
            // Persisting first makes the instance managed before it is added to the inverse
            // collections below.
            em.persist(clientlivraison);
            // JPA does not update the inverse side by itself; adding here and merging keeps the
            // in-memory collections of the related entity consistent with the new row.
            if (identite != null) {
                identite.getClientlivraisonCollection().add(clientlivraison);
                identite = em.merge(identite);
            }
            if (depot != null) {
                depot.getClientlivraisonCollection().add(clientlivraison);
                depot = em.merge(depot);
            }
            if (client != null) {
                client.getClientlivraisonCollection().add(clientlivraison);
                client = em.merge(client);
            }
            // Each facture is moved to this row; if it belonged to another Clientlivraison X, it
            // is removed from X's factureCollection and X is merged, leaving it under one owner
            // only.
            for (Facture factureCollectionFacture : clientlivraison.getFactureCollection()) {
                Clientlivraison oldClientlivraisonOfFactureCollectionFacture = factureCollectionFacture.getClientlivraison();
                factureCollectionFacture.setClientlivraison(clientlivraison);
                factureCollectionFacture = em.merge(factureCollectionFacture);
                if (oldClientlivraisonOfFactureCollectionFacture != null) {
                    oldClientlivraisonOfFactureCollectionFacture.getFactureCollection().remove(factureCollectionFacture);
                    oldClientlivraisonOfFactureCollectionFacture = em.merge(oldClientlivraisonOfFactureCollectionFacture);
                }
            }
            em.getTransaction().commit();
        } catch (Exception ex) {
            // The lookup uses a separate EntityManager, so it sees only committed data.
            if (findClientlivraison(clientlivraison.getClientlivraisonPK()) != null) {
                throw new PreexistingEntityException("Clientlivraison " + clientlivraison + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Overwrites the stored row with the given state and reconciles each link by comparing the
     * stored (old) value with the given (new) one. With an empty exception message, a key that is
     * no longer found becomes NonexistentEntityException; any other failure is rethrown unchanged.
     */
    @Override
    public void edit(Clientlivraison clientlivraison) throws NonexistentEntityException, Exception {
        // Because the depot id is part of the key, changing the depot changes which key em.find
        // looks up below.
        clientlivraison.getClientlivraisonPK().setIddepot(clientlivraison.getDepot().getIddepot());
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            // The stored copy is read before the merge, so the old values reflect the database
            // rather than the caller's object.
            Clientlivraison persistentClientlivraison = em.find(Clientlivraison.class, clientlivraison.getClientlivraisonPK());
            Identite identiteOld = persistentClientlivraison.getIdentite();
            Identite identiteNew = clientlivraison.getIdentite();
            Depot depotOld = persistentClientlivraison.getDepot();
            Depot depotNew = clientlivraison.getDepot();
            Client clientOld = persistentClientlivraison.getClient();
            Client clientNew = clientlivraison.getClient();
            Collection<Facture> factureCollectionOld = persistentClientlivraison.getFactureCollection();
            Collection<Facture> factureCollectionNew = clientlivraison.getFactureCollection();
            if (identiteNew != null) {
                identiteNew = em.getReference(identiteNew.getClass(), identiteNew.getIdentitePK());
                clientlivraison.setIdentite(identiteNew);
            }
            if (depotNew != null) {
                depotNew = em.getReference(depotNew.getClass(), depotNew.getIddepot());
                clientlivraison.setDepot(depotNew);
            }
            if (clientNew != null) {
                clientNew = em.getReference(clientNew.getClass(), clientNew.getClientPK());
                clientlivraison.setClient(clientNew);
            }
            // New factures are resolved to managed references before the merge, as in create.
            Collection<Facture> attachedFactureCollectionNew = new ArrayList<>();
            for (Facture factureCollectionNewFactureToAttach : factureCollectionNew) {
                factureCollectionNewFactureToAttach = em.getReference(factureCollectionNewFactureToAttach.getClass(), factureCollectionNewFactureToAttach.getFacturePK());
                attachedFactureCollectionNew.add(factureCollectionNewFactureToAttach);
            }
            factureCollectionNew = attachedFactureCollectionNew;
            clientlivraison.setFactureCollection(factureCollectionNew);
            // merge returns the managed instance; reassigning makes the collection updates below
            // add and remove that instance rather than the caller's object.
            clientlivraison = em.merge(clientlivraison);
            // The old side loses the row and the new side gains it only when they differ; when old
            // and new are equal, neither collection changes. The depot and client pairs below
            // follow the same rule.
            if (identiteOld != null && !identiteOld.equals(identiteNew)) {
                identiteOld.getClientlivraisonCollection().remove(clientlivraison);
                identiteOld = em.merge(identiteOld);
            }
            if (identiteNew != null && !identiteNew.equals(identiteOld)) {
                identiteNew.getClientlivraisonCollection().add(clientlivraison);
                identiteNew = em.merge(identiteNew);
            }
            if (depotOld != null && !depotOld.equals(depotNew)) {
                depotOld.getClientlivraisonCollection().remove(clientlivraison);
                depotOld = em.merge(depotOld);
            }
            if (depotNew != null && !depotNew.equals(depotOld)) {
                depotNew.getClientlivraisonCollection().add(clientlivraison);
                depotNew = em.merge(depotNew);
            }
            if (clientOld != null && !clientOld.equals(clientNew)) {
                clientOld.getClientlivraisonCollection().remove(clientlivraison);
                clientOld = em.merge(clientOld);
            }
            if (clientNew != null && !clientNew.equals(clientOld)) {
                clientNew.getClientlivraisonCollection().add(clientlivraison);
                clientNew = em.merge(clientNew);
            }
            // Example: stored factures {A, B}, new list {B, C}: A has its link cleared here, C is
            // attached in the next loop, and B is left untouched.
            for (Facture factureCollectionOldFacture : factureCollectionOld) {
                if (!factureCollectionNew.contains(factureCollectionOldFacture)) {
                    factureCollectionOldFacture.setClientlivraison(null);
                    factureCollectionOldFacture = em.merge(factureCollectionOldFacture);
                }
            }
            // Only newly listed factures are relinked, and each is removed from a different
            // previous owner's collection, which is then merged.
            for (Facture factureCollectionNewFacture : factureCollectionNew) {
                if (!factureCollectionOld.contains(factureCollectionNewFacture)) {
                    Clientlivraison oldClientlivraisonOfFactureCollectionNewFacture = factureCollectionNewFacture.getClientlivraison();
                    factureCollectionNewFacture.setClientlivraison(clientlivraison);
                    factureCollectionNewFacture = em.merge(factureCollectionNewFacture);
                    if (oldClientlivraisonOfFactureCollectionNewFacture != null && !oldClientlivraisonOfFactureCollectionNewFacture.equals(clientlivraison)) {
                        oldClientlivraisonOfFactureCollectionNewFacture.getFactureCollection().remove(factureCollectionNewFacture);
                        oldClientlivraisonOfFactureCollectionNewFacture = em.merge(oldClientlivraisonOfFactureCollectionNewFacture);
                    }
                }
            }
            em.getTransaction().commit();
        } catch (Exception ex) {
            // The existence check runs only when the exception carries no message; a message
            // always means rethrow.
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                ClientlivraisonPK id = clientlivraison.getClientlivraisonPK();
                if (findClientlivraison(id) == null) {
                    throw new NonexistentEntityException("The clientlivraison with id " + id + " no longer exists.");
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
     * Removes the row after detaching it from every related entity, so no identite, depot, client
     * or facture still refers to it in memory or in the database.
     */
    @Override
    public void destroy(ClientlivraisonPK id) throws NonexistentEntityException, IllegalOrphanException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            Clientlivraison clientlivraison;
            try {
                // getReference may return an uninitialised proxy; the access below forces the load
                // so a missing row is reported as NonexistentEntityException.
                clientlivraison = em.getReference(Clientlivraison.class, id);
                // touching the reference makes a missing entity fail here
                clientlivraison.getClientlivraisonPK();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The clientlivraison with id " + id + " no longer exists.", enfe);
            }
            Identite identite = clientlivraison.getIdentite();
            if (identite != null) {
                identite.getClientlivraisonCollection().remove(clientlivraison);
                identite = em.merge(identite);
            }
            Depot depot = clientlivraison.getDepot();
            if (depot != null) {
                depot.getClientlivraisonCollection().remove(clientlivraison);
                depot = em.merge(depot);
            }
            Client client = clientlivraison.getClient();
            if (client != null) {
                client.getClientlivraisonCollection().remove(clientlivraison);
                client = em.merge(client);
            }
            // Factures are kept; only their link to this row is set to null before it is removed.
            Collection<Facture> factureCollection = clientlivraison.getFactureCollection();
            for (Facture factureCollectionFacture : factureCollection) {
                factureCollectionFacture.setClientlivraison(null);
                factureCollectionFacture = em.merge(factureCollectionFacture);
            }
            // Removal comes last, after every reference to the row has been cleared and merged.
            em.remove(clientlivraison);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Returns every row; the -1 paging values are ignored because the all flag is true.
     */
    public List<Clientlivraison> findClientlivraisonEntities() {
        return findClientlivraisonEntities(true, -1, -1);
    }

    /**
     * Returns at most maxResults rows, skipping the first firstResult; for example (10, 20) yields
     * the 21st to 30th rows in the provider's order, since the query sets no ordering.
     */
    public List<Clientlivraison> findClientlivraisonEntities(int maxResults, int firstResult) {
        return findClientlivraisonEntities(false, maxResults, firstResult);
    }

    /**
     * Shared by both public finders; paging is applied only when all is false.
     */
    private List<Clientlivraison> findClientlivraisonEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            // An untyped criteria query that selects the whole Clientlivraison root, with no
            // filter.
            CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
            cq.select(cq.from(Clientlivraison.class));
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
     * Returns null when no row has this key; the EntityManager is closed afterwards, so the result
     * is detached.
     */
    public Clientlivraison findClientlivraison(ClientlivraisonPK id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(Clientlivraison.class, id);
        } finally {
            em.close();
        }
    }

    /**
     * Counts rows with a criteria count over the Clientlivraison root; the Long result is narrowed
     * to int.
     */
    public int getClientlivraisonCount() {
        EntityManager em = getEntityManager();
        try {
            CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
            Root<Clientlivraison> rt = cq.from(Clientlivraison.class);
            cq.select(em.getCriteriaBuilder().count(rt));
            Query q = em.createQuery(cq);
            return ((Long) q.getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

}
