/*
 * Keeps a list of Observateur objects and, on updateObservateur, calls update with the old and new
 * values on each one whose getEventName equals the event name; delObservateur removes all of them.
 */
package app.stock.gfx.observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe parente, gerant un broker, on ecrira une classe par evenement capturable.
 * 
 */
public class ImplObservable<T2> implements Observable<T2> {

    List<Observateur> listBroker = new ArrayList<Observateur>(0);


    @Override
    public void addObservateur(Observateur b) {
        listBroker.add(b);
    }

    @Override
    public void delObservateur() {
        listBroker.clear();
    }

    @Override
    public void updateObservateur(String nameEvent, T2 objectP1, T2 objectP2) {

        for (Observateur b : listBroker) {
            if (b.getEventName().equals(nameEvent)) {
                b.update(objectP1, objectP2);
            }
        }
    }
}
