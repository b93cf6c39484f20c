package app.services;

import app.controller.TarifJpaController;
import app.stock.model.Tarif;
import app.stock.model.TarifPK;

import javax.persistence.EntityManagerFactory;

/**
 * Prices of the articles by depot.
 */
public class TarifService extends TarifJpaController {

    public TarifService(Integer idDepot, EntityManagerFactory emf) {
        super(idDepot, emf);
    }

    /**
     * The article's price in the depot, or null.
     */
    public Tarif getTarif(Integer idDepot, Integer idArticle) {
        TarifPK pk = new TarifPK();
        pk.setIddepot(idDepot);
        pk.setIdarticle(idArticle);
        return findTarif(pk);
    }
}
