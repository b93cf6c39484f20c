package app.services;

import app.controller.ModeleSpecificationJpaController;
import app.stock.model.Depot;
import app.stock.model.Model;
import app.stock.model.ModeleSpecification;
import app.stock.model.ModeleSpecificationPK;
import app.stock.model.Specification;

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

    /**
     * Makes the model's specifications the given ones, in the given order (positions 1..n): links
     * not in the list are deleted, new ones created, the others moved.
     */
    public void recordSpecByModel(Model model, List<Specification> specifications) throws Exception {
        for (ModeleSpecification modeleSpecification : getSpecByModel(model)) {
            if (!specifications.contains(modeleSpecification.getSpecification())) {
                destroy(modeleSpecification.getModeleSpecificationPK());
            }
        }
        for (int i = 0; i < specifications.size(); i++) {
            ModeleSpecification modeleSpecification = findModeleSpecification(new ModeleSpecificationPK(specifications.get(i).getIdspecification(), model.getIdmodel()));
            if (modeleSpecification == null) {
                modeleSpecification = new ModeleSpecification();
                modeleSpecification.setModel(model);
                modeleSpecification.setSpecification(specifications.get(i));
                modeleSpecification.setPosition(i + 1);
                create(modeleSpecification);
            } else if (!Integer.valueOf(i + 1).equals(modeleSpecification.getPosition())) {
                modeleSpecification.setPosition(i + 1);
                edit(modeleSpecification);
            }
        }
    }
}
