/*
 * Performs create, edit, destroy and lookup for Lignemouvementstock rows through JPA, each write
 * in its own EntityManager and transaction. A line links to five parents: a Mouvement, three Depot
 * roles (depot, source, destination) and an Article. Writes replace each non-null parent with a
 * managed reference fetched by key, then add or remove the line in that parent's
 * Lignemouvementstock collection so both sides agree. Create and edit first copy the depot's id
 * into the composite key, so the key always reflects the line's depot. On failure,
 * findLignemouvementstock (a separate EntityManager) decides whether to raise a Preexisting or
 * Nonexistent entity exception; every method closes its EntityManager in finally.
 */
package app.controller;

import app.common.exceptions.NonexistentEntityException;
import app.common.exceptions.PreexistingEntityException;
import app.stock.model.Article;
import app.stock.model.Depot;
import app.stock.model.Lignemouvementstock;
import app.stock.model.LignemouvementstockPK;
import app.stock.model.Mouvement;

import java.io.Serializable;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

public class LignemouvementstockJpaController
		extends CommonEntitieJpaController<Lignemouvementstock, LignemouvementstockPK> implements Serializable {

	/**
	 * Both arguments are handed to the base controller; idDepot is not read elsewhere in this
	 * class.
	 */
	public LignemouvementstockJpaController(Integer idDepot, EntityManagerFactory emf) {
		super(idDepot, emf);
	}

	@Override
	public void create(Lignemouvementstock lignemouvementstock) throws PreexistingEntityException, Exception {
		// A missing key is replaced by an empty LignemouvementstockPK, so the next line can set
		// its depot part.
		if (lignemouvementstock.getLignemouvementstockPK() == null) {
			lignemouvementstock.setLignemouvementstockPK(new LignemouvementstockPK());
		}
		// The key's iddepot is taken from the line's depot before the transaction opens, so
		// getDepot() must be non-null at this point or the call fails before any database work.
		lignemouvementstock.getLignemouvementstockPK().setIddepot(lignemouvementstock.getDepot().getIddepot());
		EntityManager em = null;
		try {
			em = getEntityManager();
			em.getTransaction().begin();
			// Each non-null parent is swapped for a managed proxy looked up by its own key, so
			// persist links the line to existing rows instead of the caller's detached objects.
			Mouvement mouvement = lignemouvementstock.getMouvement();
			if (mouvement != null) {
				mouvement = em.getReference(mouvement.getClass(), mouvement.getMouvementPK());
				lignemouvementstock.setMouvement(mouvement);
			}
			Depot depot = lignemouvementstock.getDepot();
			if (depot != null) {
				depot = em.getReference(depot.getClass(), depot.getIddepot());
				lignemouvementstock.setDepot(depot);
			}
			Depot iddepotsource = lignemouvementstock.getIddepotsource();
			if (iddepotsource != null) {
				iddepotsource = em.getReference(iddepotsource.getClass(), iddepotsource.getIddepot());
				lignemouvementstock.setIddepotsource(iddepotsource);
			}
			Depot iddepotdestination = lignemouvementstock.getIddepotdestination();
			if (iddepotdestination != null) {
				iddepotdestination = em.getReference(iddepotdestination.getClass(),
						iddepotdestination.getIddepot());
				lignemouvementstock.setIddepotdestination(iddepotdestination);
			}
			Article idarticle = lignemouvementstock.getIdarticle();
			if (idarticle != null) {
				idarticle = em.getReference(idarticle.getClass(), idarticle.getIdarticle());
				lignemouvementstock.setIdarticle(idarticle);
			}
			em.persist(lignemouvementstock);
			// After persist, the line is added to each parent's collection and that parent is
			// merged; parents left null are skipped.
			if (mouvement != null) {
				mouvement.getLignemouvementstockCollection().add(lignemouvementstock);
				mouvement = em.merge(mouvement);
			}
			if (depot != null) {
				depot.getLignemouvementstockCollection().add(lignemouvementstock);
				depot = em.merge(depot);
			}
			if (iddepotsource != null) {
				iddepotsource.getLignemouvementstockCollection().add(lignemouvementstock);
				iddepotsource = em.merge(iddepotsource);
			}
			if (iddepotdestination != null) {
				iddepotdestination.getLignemouvementstockCollection().add(lignemouvementstock);
				iddepotdestination = em.merge(iddepotdestination);
			}
			if (idarticle != null) {
				idarticle.getLignemouvementstockCollection().add(lignemouvementstock);
				idarticle = em.merge(idarticle);
			}
			em.getTransaction().commit();
		} catch (Exception ex) {
			// If a row with this key exists after the failure, the error is reported as a
			// duplicate; otherwise the original exception propagates.
			if (findLignemouvementstock(lignemouvementstock.getLignemouvementstockPK()) != null) {
				throw new PreexistingEntityException(
						"Lignemouvementstock " + lignemouvementstock + " already exists.", ex);
			}
			throw ex;
		} finally {
			if (em != null) {
				em.close();
			}
		}
	}

	@Override
	public void edit(Lignemouvementstock lignemouvementstock) throws NonexistentEntityException, Exception {
		// Edit assumes both the key and the depot are already set, and refreshes the key's depot
		// part before lookup so it matches the current depot.
		lignemouvementstock.getLignemouvementstockPK().setIddepot(lignemouvementstock.getDepot().getIddepot());
		EntityManager em = null;
		try {
			em = getEntityManager();
			em.getTransaction().begin();
			// The stored row is loaded under the refreshed key, and all five old values are read
			// before the setters below replace the caller's parents with managed references.
			Lignemouvementstock persistentLignemouvementstock = em.find(Lignemouvementstock.class,
					lignemouvementstock.getLignemouvementstockPK());
			Mouvement mouvementOld = persistentLignemouvementstock.getMouvement();
			Mouvement mouvementNew = lignemouvementstock.getMouvement();
			Depot depotOld = persistentLignemouvementstock.getDepot();
			Depot depotNew = lignemouvementstock.getDepot();
			Depot iddepotsourceOld = persistentLignemouvementstock.getIddepotsource();
			Depot iddepotsourceNew = lignemouvementstock.getIddepotsource();
			Depot iddepotdestinationOld = persistentLignemouvementstock.getIddepotdestination();
			Depot iddepotdestinationNew = lignemouvementstock.getIddepotdestination();
			Article idarticleOld = persistentLignemouvementstock.getIdarticle();
			Article idarticleNew = lignemouvementstock.getIdarticle();
			if (mouvementNew != null) {
				mouvementNew = em.getReference(mouvementNew.getClass(), mouvementNew.getMouvementPK());
				lignemouvementstock.setMouvement(mouvementNew);
			}
			if (depotNew != null) {
				depotNew = em.getReference(depotNew.getClass(), depotNew.getIddepot());
				lignemouvementstock.setDepot(depotNew);
			}
			if (iddepotsourceNew != null) {
				iddepotsourceNew = em.getReference(iddepotsourceNew.getClass(), iddepotsourceNew.getIddepot());
				lignemouvementstock.setIddepotsource(iddepotsourceNew);
			}
			if (iddepotdestinationNew != null) {
				iddepotdestinationNew = em.getReference(iddepotdestinationNew.getClass(),
						iddepotdestinationNew.getIddepot());
				lignemouvementstock.setIddepotdestination(iddepotdestinationNew);
			}
			if (idarticleNew != null) {
				idarticleNew = em.getReference(idarticleNew.getClass(), idarticleNew.getIdarticle());
				lignemouvementstock.setIdarticle(idarticleNew);
			}
			// The merged, managed line is what each parent collection receives or loses below.
			lignemouvementstock = em.merge(lignemouvementstock);
			// Each parent follows the same rule, compared with equals. Example: a source depot
			// changing from D1 to D2 removes the line from D1 and adds it to D2. An unchanged
			// parent touches neither collection, and a parent changing to null only loses the
			// line.
			if (mouvementOld != null && !mouvementOld.equals(mouvementNew)) {
				mouvementOld.getLignemouvementstockCollection().remove(lignemouvementstock);
				mouvementOld = em.merge(mouvementOld);
			}
			if (mouvementNew != null && !mouvementNew.equals(mouvementOld)) {
				mouvementNew.getLignemouvementstockCollection().add(lignemouvementstock);
				mouvementNew = em.merge(mouvementNew);
			}
			if (depotOld != null && !depotOld.equals(depotNew)) {
				depotOld.getLignemouvementstockCollection().remove(lignemouvementstock);
				depotOld = em.merge(depotOld);
			}
			if (depotNew != null && !depotNew.equals(depotOld)) {
				depotNew.getLignemouvementstockCollection().add(lignemouvementstock);
				depotNew = em.merge(depotNew);
			}
			if (iddepotsourceOld != null && !iddepotsourceOld.equals(iddepotsourceNew)) {
				iddepotsourceOld.getLignemouvementstockCollection().remove(lignemouvementstock);
				iddepotsourceOld = em.merge(iddepotsourceOld);
			}
			if (iddepotsourceNew != null && !iddepotsourceNew.equals(iddepotsourceOld)) {
				iddepotsourceNew.getLignemouvementstockCollection().add(lignemouvementstock);
				iddepotsourceNew = em.merge(iddepotsourceNew);
			}
			if (iddepotdestinationOld != null && !iddepotdestinationOld.equals(iddepotdestinationNew)) {
				iddepotdestinationOld.getLignemouvementstockCollection().remove(lignemouvementstock);
				iddepotdestinationOld = em.merge(iddepotdestinationOld);
			}
			if (iddepotdestinationNew != null && !iddepotdestinationNew.equals(iddepotdestinationOld)) {
				iddepotdestinationNew.getLignemouvementstockCollection().add(lignemouvementstock);
				iddepotdestinationNew = em.merge(iddepotdestinationNew);
			}
			if (idarticleOld != null && !idarticleOld.equals(idarticleNew)) {
				idarticleOld.getLignemouvementstockCollection().remove(lignemouvementstock);
				idarticleOld = em.merge(idarticleOld);
			}
			if (idarticleNew != null && !idarticleNew.equals(idarticleOld)) {
				idarticleNew.getLignemouvementstockCollection().add(lignemouvementstock);
				idarticleNew = em.merge(idarticleNew);
			}
			em.getTransaction().commit();
		} catch (Exception ex) {
			// Only an exception without a message leads to the existence check; if no row has the
			// key, the failure becomes NonexistentEntityException, otherwise it is rethrown as is.
			String msg = ex.getLocalizedMessage();
			if (msg == null || msg.length() == 0) {
				LignemouvementstockPK id = lignemouvementstock.getLignemouvementstockPK();
				if (findLignemouvementstock(id) == null) {
					throw new NonexistentEntityException(
							"The lignemouvementstock with id " + id + " no longer exists.");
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
	public void destroy(LignemouvementstockPK id) throws NonexistentEntityException {
		EntityManager em = null;
		try {
			em = getEntityManager();
			em.getTransaction().begin();
			Lignemouvementstock lignemouvementstock;
			try {
				// Accessing the key right after getReference is what lets a missing row raise
				// EntityNotFoundException inside this try instead of later.
				lignemouvementstock = em.getReference(Lignemouvementstock.class, id);
				lignemouvementstock.getLignemouvementstockPK();
			} catch (EntityNotFoundException enfe) {
				throw new NonexistentEntityException(
						"The lignemouvementstock with id " + id + " no longer exists.", enfe);
			}
			// The line is removed from each non-null parent's collection and that parent is merged
			// before the line itself is removed.
			Mouvement mouvement = lignemouvementstock.getMouvement();
			if (mouvement != null) {
				mouvement.getLignemouvementstockCollection().remove(lignemouvementstock);
				mouvement = em.merge(mouvement);
			}
			Depot depot = lignemouvementstock.getDepot();
			if (depot != null) {
				depot.getLignemouvementstockCollection().remove(lignemouvementstock);
				depot = em.merge(depot);
			}
			Depot iddepotsource = lignemouvementstock.getIddepotsource();
			if (iddepotsource != null) {
				iddepotsource.getLignemouvementstockCollection().remove(lignemouvementstock);
				iddepotsource = em.merge(iddepotsource);
			}
			Depot iddepotdestination = lignemouvementstock.getIddepotdestination();
			if (iddepotdestination != null) {
				iddepotdestination.getLignemouvementstockCollection().remove(lignemouvementstock);
				iddepotdestination = em.merge(iddepotdestination);
			}
			Article idarticle = lignemouvementstock.getIdarticle();
			if (idarticle != null) {
				idarticle.getLignemouvementstockCollection().remove(lignemouvementstock);
				idarticle = em.merge(idarticle);
			}
			em.remove(lignemouvementstock);
			// The commit flushes the parent merges and the delete together.
			em.getTransaction().commit();
		} finally {
			if (em != null) {
				em.close();
			}
		}
	}

	public List<Lignemouvementstock> findLignemouvementstockEntities() {
		return findLignemouvementstockEntities(true, -1, -1);
	}

	public List<Lignemouvementstock> findLignemouvementstockEntities(int maxResults, int firstResult) {
		return findLignemouvementstockEntities(false, maxResults, firstResult);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private List<Lignemouvementstock> findLignemouvementstockEntities(boolean all, int maxResults,
			int firstResult) {
		EntityManager em = getEntityManager();
		try {
			CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
			cq.select(cq.from(Lignemouvementstock.class));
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
	 * Opens its own EntityManager and returns null when no row has the key; the catch blocks of
	 * create and edit rely on this.
	 */
	public Lignemouvementstock findLignemouvementstock(LignemouvementstockPK id) {
		EntityManager em = getEntityManager();
		try {
			return em.find(Lignemouvementstock.class, id);
		} finally {
			em.close();
		}
	}

	public int getLignemouvementstockCount() {
		EntityManager em = getEntityManager();
		try {
			CriteriaQuery cq = em.getCriteriaBuilder().createQuery();
			Root<Lignemouvementstock> rt = cq.from(Lignemouvementstock.class);
			cq.select(em.getCriteriaBuilder().count(rt));
			Query q = em.createQuery(cq);
			// The COUNT query yields a Long, which is narrowed to int here.
			return ((Long) q.getSingleResult()).intValue();
		} finally {
			em.close();
		}
	}
}
