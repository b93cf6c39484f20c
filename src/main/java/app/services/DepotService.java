/*
 * Reads depots (one by id, or all ordered by id) and saves one depot together with its address.
 * Each method opens its own EntityManager from the factory given at construction and closes it
 * before returning, so the depots handed out are detached and reach the database again only
 * through edit.
 */
package app.services;

import app.stock.model.Depot;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

/**
 * Reads the depots.
 */
public class DepotService {

    /**
     * Factory from which every method opens a short-lived EntityManager.
     */
    private final EntityManagerFactory emf;

    public DepotService(Integer idDepot, EntityManagerFactory emf) {
        this.emf = emf;
    }

    public Depot findDepot(Integer id) {
        EntityManager em = emf.createEntityManager();
        try {
            // find returns null when no depot has this id.
            return em.find(Depot.class, id);
        } finally {
            em.close();
        }
    }

    /**
     * Stores the depot's fields and its address (Identite), in one transaction.
     */
    public void edit(Depot depot) {
        EntityManager em = emf.createEntityManager();
        try {
            em.getTransaction().begin();
            if (depot.getIdentite() != null) {
                // The address is merged before the depot, inside the same transaction, so one
                // commit writes both or neither.
                em.merge(depot.getIdentite());
            }
            em.merge(depot);
            em.getTransaction().commit();
        } finally {
            // Still active here only when a merge or the commit threw; rolling back stores nothing
            // partial, and the exception still propagates.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }

    public List<Depot> findDepotEntities() {
        EntityManager em = emf.createEntityManager();
        try {
            return em.createQuery("SELECT d FROM Depot d ORDER BY d.iddepot", Depot.class).getResultList();
        } finally {
            em.close();
        }
    }
}
