package app.services;

import app.stock.model.Model;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.TypedQuery;

/**
 * Product models.
 */
public class ModelService {

    private final EntityManagerFactory emf;

    public ModelService(Integer idDepot, EntityManagerFactory emf) {
        this.emf = emf;
    }

    public List<Model> findModelEntities() {
        return findModelEntities(true, -1, -1, false);
    }

    /**
     * Every model by designation (all), or the page of maxResults from firstResult. The last
     * argument is not used.
     */
    public List<Model> findModelEntities(boolean all, int maxResults, int firstResult, boolean unused) {
        EntityManager em = emf.createEntityManager();
        try {
            TypedQuery<Model> q = em.createQuery("SELECT m FROM Model m ORDER BY m.designation, m.idmodel", Model.class);
            if (!all) {
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            return q.getResultList();
        } finally {
            em.close();
        }
    }
}
