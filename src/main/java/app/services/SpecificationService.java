/*
 * Adds read-only queries over specifications to the inherited JPA controller: a model's
 * specifications in position order, the direct children of a specification, and the specifications
 * with no parent. Each query opens an EntityManager through the inherited getEntityManager and
 * closes it before returning.
 */
package app.services;

import app.controller.SpecificationJpaController;
import app.stock.model.Depot;
import app.stock.model.Specification;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

/**
 * Specifications: the controller's CRUD plus the lookups of the screens.
 */
public class SpecificationService extends SpecificationJpaController {

    /**
     * Depot and factory go to the inherited controller, which supplies getEntityManager.
     */
    public SpecificationService(Depot depot, EntityManagerFactory emf) {
        super(depot, emf);
    }

    /**
     * The model's specifications in the order of their position.
     */
    public List<Specification> findSpecificationByModel(Integer idModel) {
        EntityManager em = getEntityManager();
        try {
            // Selected through the link rows, so only specifications linked to the model appear,
            // one per link.
            return em.createQuery("SELECT ms.specification FROM ModeleSpecification ms WHERE ms.modeleSpecificationPK.idmodel = :idmodel ORDER BY ms.position", Specification.class)
                    .setParameter("idmodel", idModel).getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * Direct children of the specification (one level only), ordered by id; an id without children
     * gives an empty list.
     */
    public List<Specification> findChildSpecifications(Integer idSpecification) {
        EntityManager em = getEntityManager();
        try {
            return em.createQuery("SELECT s FROM Specification s WHERE s.idspecificationparent.idspecification = :id ORDER BY s.idspecification", Specification.class)
                    .setParameter("id", idSpecification).getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * The specifications without a parent.
     */
    public List<Specification> findAllParentSpecification() {
        EntityManager em = getEntityManager();
        try {
            return em.createQuery("SELECT s FROM Specification s WHERE s.idspecificationparent IS NULL ORDER BY s.idspecification", Specification.class)
                    .getResultList();
        } finally {
            em.close();
        }
    }
}
