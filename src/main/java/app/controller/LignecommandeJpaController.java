/*
 * Runs create, edit, destroy and lookup operations for Lignecommande rows through JPA, with each
 * write using its own EntityManager and transaction from the inherited getEntityManager. Before
 * writing, the code swaps the attached Commande for a managed reference looked up by its key. It
 * then updates that Commande's line collection so both sides of the link agree within the
 * persistence context. When a write fails, findLignecommande (which opens a separate
 * EntityManager) decides whether to report a Preexisting or Nonexistent entity exception. Every
 * method closes its EntityManager in finally, and the write methods first roll back any
 * transaction still active there.
 */
package app.controller;

import app.common.exceptions.NonexistentEntityException;
import app.common.exceptions.PreexistingEntityException;
import app.stock.model.Commande;
import app.stock.model.Lignecommande;
import app.stock.model.LignecommandePK;

import java.io.Serializable;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

public class LignecommandeJpaController extends CommonEntitieJpaController<Lignecommande, LignecommandePK> implements Serializable {

	/**
	 * Both arguments go straight to the base controller; idDepot is not read anywhere else in this
	 * class.
	 */
	public LignecommandeJpaController(Integer idDepot, EntityManagerFactory emf) {
		super(idDepot, emf);
	}

	@Override
	public void create(Lignecommande lignecommande) throws PreexistingEntityException, Exception {
		// A null composite key is replaced by an empty LignecommandePK, so the later
		// getLignecommandePK calls, including the one in the catch block, do not receive null.
		if (lignecommande.getLignecommandePK() == null) {
			lignecommande.setLignecommandePK(new LignecommandePK());
		}
		EntityManager em = null;
		try {
			em = getEntityManager();
			em.getTransaction().begin();
			Commande commande = lignecommande.getCommande();
			if (commande != null) {
				// getReference gives a managed proxy for the stored Commande with that key, so
				// persist links the line to the existing row rather than to the caller's detached
				// copy.
				commande = em.getReference(commande.getClass(), commande.getCommandePK());
				lignecommande.setCommande(commande);
			}
			em.persist(lignecommande);
			if (commande != null) {
				// Adding the line after persist keeps the inverse side of the relation in step in
				// memory; merge returns the managed Commande.
				commande.getLignecommandeCollection().add(lignecommande);
				commande = em.merge(commande);
			}
			em.getTransaction().commit();
		} catch (Exception ex) {
			// Any failure is checked against the database: if a row with this key now exists, it
			// is reported as a duplicate; otherwise the original exception propagates.
			if (findLignecommande(lignecommande.getLignecommandePK()) != null) {
				throw new PreexistingEntityException("Lignecommande " + lignecommande + " already exists.", ex);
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
	public void edit(Lignecommande lignecommande) throws NonexistentEntityException, Exception {
		EntityManager em = null;
		try {
			em = getEntityManager();
			em.getTransaction().begin();
			// em.find returns null for an unknown key, and getCommande on it then throws inside
			// the try, which is how a missing row reaches the catch block below.
			Lignecommande persistentLignecommande = em.find(Lignecommande.class, lignecommande.getLignecommandePK());
			Commande commandeOld = persistentLignecommande.getCommande();
			Commande commandeNew = lignecommande.getCommande();
			if (commandeNew != null) {
				commandeNew = em.getReference(commandeNew.getClass(), commandeNew.getCommandePK());
				lignecommande.setCommande(commandeNew);
			}
			lignecommande = em.merge(lignecommande);
			// Example: old Commande A and new B removes the line from A and adds it to B. Old A
			// and new A runs neither branch. Old A and new null only removes it from A.
			if (commandeOld != null && !commandeOld.equals(commandeNew)) {
				commandeOld.getLignecommandeCollection().remove(lignecommande);
				commandeOld = em.merge(commandeOld);
			}
			if (commandeNew != null && !commandeNew.equals(commandeOld)) {
				commandeNew.getLignecommandeCollection().add(lignecommande);
				commandeNew = em.merge(commandeNew);
			}
			em.getTransaction().commit();
		} catch (Exception ex) {
			String msg = ex.getLocalizedMessage();
			// Only an exception without a message triggers the existence check; if no row has this
			// key, it becomes NonexistentEntityException, otherwise the original exception is
			// rethrown.
			if (msg == null || msg.length() == 0) {
				LignecommandePK id = lignecommande.getLignecommandePK();
				if (findLignecommande(id) == null) {
					throw new NonexistentEntityException("The lignecommande with id " + id + " no longer exists.");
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
	public void destroy(LignecommandePK id) throws NonexistentEntityException {
		EntityManager em = null;
		try {
			em = getEntityManager();
			em.getTransaction().begin();
			Lignecommande lignecommande;
			try {
				// getReference may defer the existence check until state is accessed; calling the
				// key getter inside this try lets a missing row surface as EntityNotFoundException
				// here.
				lignecommande = em.getReference(Lignecommande.class, id);
				lignecommande.getLignecommandePK();
			} catch (EntityNotFoundException enfe) {
				throw new NonexistentEntityException("The lignecommande with id " + id + " no longer exists.", enfe);
			}
			Commande commande = lignecommande.getCommande();
			if (commande != null) {
				commande.getLignecommandeCollection().remove(lignecommande);
				commande = em.merge(commande);
			}
			em.remove(lignecommande);
			// flush sends the delete before commit, so a database error is raised while the
			// transaction is still active and the finally block can roll it back.
			em.flush();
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

	public List<Lignecommande> findLignecommandeEntities() {
		return findLignecommandeEntities(true, -1, -1);
	}

	public List<Lignecommande> findLignecommandeEntities(int maxResults, int firstResult) {
		return findLignecommandeEntities(false, maxResults, firstResult);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private List<Lignecommande> findLignecommandeEntities(boolean all, int maxResults, int firstResult) {
		EntityManager em = getEntityManager();
		try {
			CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
			cq.select(cq.from(Lignecommande.class));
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

	public Lignecommande findLignecommande(LignecommandePK id) {
		EntityManager em = getEntityManager();
		try {
			return em.find(Lignecommande.class, id);
		} finally {
			em.close();
		}
	}

	public int getLignecommandeCount() {
		EntityManager em = getEntityManager();
		try {
			CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
			Root<Lignecommande> rt = cq.from(Lignecommande.class);
			cq.select(em.getCriteriaBuilder().count(rt));
			Query q = em.createQuery(cq);
			// The COUNT query yields a Long, which is narrowed to int here.
			return ((Long) q.getSingleResult()).intValue();
		} finally {
			em.close();
		}
	}

}
