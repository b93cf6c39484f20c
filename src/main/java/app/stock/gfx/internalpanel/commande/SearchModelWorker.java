/*
 * Abstract SwingWorker base whose constructor accepts a model label but stores nothing.
 */
package app.stock.gfx.internalpanel.commande;

import javax.swing.SwingWorker;

public abstract class SearchModelWorker<T, V> extends SwingWorker<T, V>{

    public SearchModelWorker(String libelleModel) {
    }
}
