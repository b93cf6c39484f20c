package app.services;

import app.controller.SpecificationdetailsJpaController;
import app.stock.model.Depot;
import app.stock.model.Specification;

import javax.persistence.EntityManagerFactory;

/**
 * Specification details (properties): the controller's CRUD plus the lookups of the screens.
 */
public class SpecificationDetailsService extends SpecificationdetailsJpaController {

    public SpecificationDetailsService(Depot depot, EntityManagerFactory emf) {
        super(depot, emf);
    }

    /**
     * The specification the detail belongs to.
     */
    public Specification getSpecification(Integer idSpecDetail) {
        return findSpecificationdetails(idSpecDetail).getIdspecification();
    }
}
