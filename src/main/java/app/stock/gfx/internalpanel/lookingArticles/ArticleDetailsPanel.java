package app.stock.gfx.internalpanel.lookingArticles;

import app.stock.model.Article;
import app.stock.model.Depot;

import javax.swing.JPanel;

/**
 * Placeholder until the search screen's article editor is written.
 */
public class ArticleDetailsPanel extends JPanel {

    private Article article;

    public ArticleDetailsPanel(Depot depot) {
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public Article getArticle() {
        return article;
    }

    public void validateValue() {
    }
}
