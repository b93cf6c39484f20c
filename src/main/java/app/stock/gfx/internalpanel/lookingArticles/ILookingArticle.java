package app.stock.gfx.internalpanel.lookingArticles;

import app.stock.model.CommonEntities;

/**
 * A search screen another screen can use to pick an entity.
 */
public interface ILookingArticle {

    public void lookingForValue(String value);

    public CommonEntities getSelectedValue();
}
