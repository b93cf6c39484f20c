package app.services;

import app.controller.ModeleSpecificationJpaController;
import app.stock.model.Depot;
import app.stock.model.Model;
import app.stock.model.ModeleSpecification;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

/**
 * The specifications of a model, with their position.
 */
public class ModelSpecificationService extends ModeleSpecificationJpaController {

    public ModelSpecificationService(Depot depot, EntityManagerFactory emf) {
        super(depot, emf);
    }

    /**
     * The model's rows ordered by position: the last one gives the article grid's columns.
     */
    public List<ModeleSpecification> getSpecByModel(Model model) {
        EntityManager em = getEntityManager();
        try {
            return em.createQuery("SELECT ms FROM ModeleSpecification ms WHERE ms.modeleSpecificationPK.idmodel = :idmodel ORDER BY ms.position", ModeleSpecification.class)
                    .setParameter("idmodel", model.getIdmodel()).getResultList();
        } finally {
            em.close();
        }
    }
}
