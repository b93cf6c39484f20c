package app.stock.gfx.observable;

/**
 * Permet de notifier les observateurs d'un changement
 */
public interface Observable<T> {

    /**
     * Ajouter un observateur.
     * L'observateur est utilié pour informer les classe dependantes 
     * d'un changement d'état
     * @param b Observateur
     */
    void addObservateur(Observateur b);

    /**
     * Notifier les observateurs d'un changements d'état
     * @param nameEvent Evenement pour informer les écouteurs
     * @param objectP1 Ancien Object
     * @param objectP2 Nouveau Object
     */
    void updateObservateur(String nameEvent, T objectP1, T objectP2);

    /**
     * Vider laliste des observateurs
     */
    void delObservateur();
}
