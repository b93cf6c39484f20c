package app.stock.gfx.observable;

/**
 * Interface permettant d'informer des changements selon des évènements des classes ou l'object a été notifié
 * @see ImplBroker
 */
public interface Observateur {

    /**
     * Mettre à jour les données si l'evenement est correct
     * Cette action peut etre synchrone ou asynchrone
     * @param data Ansiene donnée
     * @param data2 Nouvelle donnée
     */
    void update(Object data, Object data2);
        
    /**
     * nom de l"evenement associé à la classe
     * @return
     */
    String getEventName();
   
}
