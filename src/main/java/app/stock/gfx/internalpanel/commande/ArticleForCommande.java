/*
 * Wraps an Article so it can be shown and picked in a combobox, as a CommonEntities entry. The id
 * comes from the wrapped article, and both the public value and toString use the label that
 * getCompleteStringName builds from the article's specification details.
 */
package app.stock.gfx.internalpanel.commande;

import app.stock.model.Article;
import app.stock.model.CommonEntities;
import app.stock.model.Specificationdetails;

/**
 * Use to rename an article for the combobox.
 * 
 */
public class ArticleForCommande implements CommonEntities {

    Article article;

    @Override
    public Object getId() {
        return article.getId();
    }

    @Override
    public String getPublicValue() {
        return getCompleteStringName(article);
    }

    public ArticleForCommande (Article article) {
        this.article = article ;
    }

    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    @Override
    public String toString() {
        return getCompleteStringName(article) ;
    }

    /**
     * Builds the article label from its specification details, separated by spaces.
     */
    public static String getCompleteStringName(Article article) {
        StringBuilder str = new StringBuilder();
        for (Specificationdetails details : article.getSpecificationdetailsCollection()) {
            // A space goes only between entries, never before the first one. For example, details
            // "Red" then "XL" give "Red XL", and an article with no details gives "".
            if(str.length()>0){
                str.append(" ");
            }
            str.append(details.getPublicValue());
        }
        return str.toString();
    }

}
