/*
 * Reads stock rows: one article's stock in one depot, and per-model totals of current quantity in
 * a depot. Each method opens its own EntityManager from the factory given at construction and
 * closes it before returning.
 */
package app.services;

import app.stock.model.Depot;
import app.stock.model.Stock;
import app.stock.model.StockPK;
import app.stock.model.exchange.StockForModel;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

/**
 * Stock of the articles by depot.
 */
public class StockService {

    /**
     * Factory from which each method opens its own EntityManager.
     */
    private final EntityManagerFactory emf;

    public StockService(Depot depot, EntityManagerFactory emf) {
        this.emf = emf;
    }

    /**
     * The article's stock in the depot, or null.
     */
    public Stock getStock(Integer idDepot, Integer idArticle) {
        EntityManager em = emf.createEntityManager();
        try {
            // Stock is keyed by depot and article together; find returns null when that pair has
            // no row.
            StockPK pk = new StockPK();
            pk.setIddepot(idDepot);
            pk.setIdarticle(idArticle);
            return em.find(Stock.class, pk);
        } finally {
            em.close();
        }
    }

    /**
     * The current stock in the depot of each listed model, summed over its articles.
     */
    public List<StockForModel> getListOfStock(List<Integer> idModels, Integer idDepot) {
        EntityManager em = emf.createEntityManager();
        try {
            // Rows are grouped by the article's model and qtecourante is summed, e.g. two articles
            // of model 9 holding 3 and 4 in the depot give StockForModel(9, 7); a model with no
            // stock row in the depot is missing from the result rather than zero.
            return em.createQuery("SELECT NEW app.stock.model.exchange.StockForModel(s.article.idmodel.idmodel, SUM(s.qtecourante))"
                    + " FROM Stock s WHERE s.stockPK.iddepot = :iddepot AND s.article.idmodel.idmodel IN :ids"
                    + " GROUP BY s.article.idmodel.idmodel", StockForModel.class)
                    .setParameter("iddepot", idDepot).setParameter("ids", idModels).getResultList();
        } finally {
            em.close();
        }
    }
}
