package app.stock.gfx.internalpanel.lookingArticles;

import app.stock.gfx.internalpanel.createArticles.RenderArticle;
import app.stock.model.Depot;

/**
 * The search screen's article editor: the article panel of the articles screen (setArticle,
 * validateValue, getArticle), for the depot.
 */
public class ArticleDetailsPanel extends RenderArticle {

    public ArticleDetailsPanel(Depot depot) {
        super(null, depot);
    }
}
