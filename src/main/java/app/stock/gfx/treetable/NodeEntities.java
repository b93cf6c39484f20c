package app.stock.gfx.treetable;

public interface NodeEntities<T> {

    /**
        NEW : Nouvelle entité

        EDIT: Entitié rééllement dans la BDD

        NONE: à ne pas traiter dans le treetable
    */
    enum ModeEntities {NEW, EDIT, NONE};

    /** Série destinée à la recherche dans l'arbre*/
    String getTextToDisplay();

    /** Entité à mettre à jour dans l'arète ou le modèle de données */
    T getDataObject();

    /**
     * Null is possible when an implementation was built without a mode.
     */
    ModeEntities getModeEntities();

    void setModeEntities(final ModeEntities m);
}
