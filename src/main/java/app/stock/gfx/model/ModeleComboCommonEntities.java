/*
 * A ComboBoxModel read directly from a list of CommonEntities. It holds the selection in its own
 * field rather than looking it up in the list. Elements come back as the entities themselves, and
 * toString shows the selected entity's public value.
 */
package app.stock.gfx.model;

import app.stock.model.CommonEntities;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

public class ModeleComboCommonEntities<T extends CommonEntities>
        implements ComboBoxModel {

    static final long serialVersionUID = -1;
    protected List<? extends T> lstDataDescr;

    public ModeleComboCommonEntities() {
    }

    T selection = null;

    /**
     * A null list becomes an empty one. Any other list is kept by reference, so later changes to
     * it show up in getSize and getElementAt.
     */
    public ModeleComboCommonEntities(List<? extends T> lstDataDescr) {
        if (lstDataDescr == null) {
            this.lstDataDescr = new ArrayList<T>(0);
        } else {
            this.lstDataDescr = lstDataDescr;
        }
    }

    public T getNativeElementAt(int index) {
        return lstDataDescr.get(index);
    }

    public Object getElementAt(int index) {
        return lstDataDescr.get(index);
    }

    public int getSize() {
        return lstDataDescr.size();
    }

    public void setSelectedItem(Object anItem) {
        // The cast to T is unchecked under erasure, so an item of the wrong type is not caught
        // here.
        selection = (T) anItem;
    }

    public Object getSelectedItem() {
        return selection;
    }

    public void addListDataListener(ListDataListener l) {
    }

    public void removeListDataListener(ListDataListener l) {
    }

    public String toString() {
        if (selection != null) {
            return selection.getPublicValue();
        }
        // With no selection, this falls back to Object's class-and-hash text.
        return super.toString();
    }
}
