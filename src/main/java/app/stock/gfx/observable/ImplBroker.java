package app.stock.gfx.observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation du broker, cette classe permet de nofier les classes observateurs (addObservateur ) d'un changement, 
 * qu'elles pourrons operer en fonction de l'evenement et des objects données
 */
public class ImplBroker implements Broker {

    //Liste des observateur
    List<Observateur> lstObst = new ArrayList<Observateur>(1);


    //Méthodes surchargée
    @Override
    public void addObservateur(Observateur obs) {
        
        // Duplicates are kept.
        lstObst.add(obs);
    }

    
    /**
     * Notifier les classe concernées d'un changement 
     * @param eventName
     * @param oldValue
     * @param newValue 
     */
    @Override
    public void update(String eventName, Object oldValue, Object newValue) {

        // Observers are called in registration order, synchronously inside this loop; an observer
        // added twice is notified twice.
        for (Observateur o : lstObst) {
            // compareTo() == 0 matches exactly like equals(); a null event name here or from an
            // observer throws NullPointerException.
            if (o.getEventName().compareTo(eventName) == 0)
                o.update(oldValue, newValue);
        }
    }
}
