/*
 * Fetches a depot's articles matching a reference off the Swing event thread, using an
 * ArticleService built for that depot and EntityManagerFactory.
 */
package app.stock.gfx.internalpanel.commande.worker;

import app.services.ArticleService;
import app.stock.model.Article;
import app.stock.model.Depot;

import java.util.List;

import javax.persistence.EntityManagerFactory;
import javax.swing.SwingWorker;

public class ListArticlesWrk extends SwingWorker<List<Article>, Object> {

    ArticleService articleService;
    String refe;

    public ListArticlesWrk(Depot depot, EntityManagerFactory emf, String refToFind) {
        this.articleService = new ArticleService(depot, emf);
        refe = refToFind;
    }

    @Override
    protected List<Article> doInBackground() throws Exception {
        // Runs on a worker thread after execute; the list is then read through get.
        return articleService.getListArticleByRefe(refe);
    }

}
