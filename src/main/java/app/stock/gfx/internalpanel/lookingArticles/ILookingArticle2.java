package app.stock.gfx.internalpanel.lookingArticles;

/**
 * A search screen whose choice is validated or cancelled by the user.
 */
public interface ILookingArticle2 extends ILookingArticle {

    public void eventCancelSearch();

    public void eventValidateSearch();
}
