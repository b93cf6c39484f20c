package app.stock.gfx.observable;

/**
 * Interface permettant d'informer des changements selon des évènements des classes ou l'object a été notifié
 * @see ImplBroker
 */
public interface Broker {

    /**
     * Mettre à jour les données si l'evenement est correct
     * @param str Evenement à notifier
     * @param data Ansiene donnée
     * @param data2 Nouvelle donnée
     */
    void update(String str, Object data, Object data2);

    /**
     * Ajouter un observateur 
     * @param obstr Observateur à ajouter
     */
    void addObservateur(Observateur obstr);
}
