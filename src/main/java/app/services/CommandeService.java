package app.services;

import app.common.exceptions.NonexistentEntityException;
import app.stock.model.Commande;
import app.stock.model.CommandePK;
import app.stock.model.Lignecommande;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

/**
 * Orders of a depot and their lines.
 */
public class CommandeService {

    private final Integer idDepot;
    private final EntityManagerFactory emf;

    public CommandeService(Integer idDepot, EntityManagerFactory emf) {
        this.idDepot = idDepot;
        this.emf = emf;
    }

    /**
     * The depot's orders, newest first: all of them, or only those not closed.
     */
    public List<Commande> getListCommande(Integer idDepot, boolean all) {
        EntityManager em = emf.createEntityManager();
        try {
            return em.createQuery("SELECT c FROM Commande c WHERE c.commandePK.iddepot = :iddepot"
                    + (all ? "" : " AND (c.isCmdClosed IS NULL OR c.isCmdClosed = FALSE)")
                    + " ORDER BY c.commandePK.idcommande DESC", Commande.class)
                    .setParameter("iddepot", idDepot).getResultList();
        } finally {
            em.close();
        }
    }

    public List<Lignecommande> getListLigneCommande(int idDepot, int idCommande) {
        EntityManager em = emf.createEntityManager();
        try {
            return em.createQuery("SELECT l FROM Lignecommande l WHERE l.commande.commandePK.iddepot = :iddepot AND l.commande.commandePK.idcommande = :idcommande ORDER BY l.lignecommandePK.idlignecommande", Lignecommande.class)
                    .setParameter("iddepot", idDepot).setParameter("idcommande", idCommande).getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * Deletes the order; its lines go with it.
     */
    public void destroy(CommandePK id) throws NonexistentEntityException {
        EntityManager em = emf.createEntityManager();
        try {
            em.getTransaction().begin();
            Commande commande = em.find(Commande.class, id);
            if (commande == null) {
                throw new NonexistentEntityException("The commande with id " + id + " no longer exists.");
            }
            em.remove(commande);
            em.getTransaction().commit();
        } finally {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }
}
