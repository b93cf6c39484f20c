/*
 * A combo model over a list of CommonEntities that shows each entity's public value and tracks the
 * selection as that label string. getSelectedData and getIndex map the label back to an entity by
 * a linear search. The bGetNativeMode flag makes getElementAt return the entities instead of their
 * labels. The mutators fire the matching AbstractListModel events so a bound view refreshes.
 */
package app.stock.gfx.model;

import app.stock.model.CommonEntities;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ModeleDataComboGeneric<T extends CommonEntities> extends AbstractListModel
    implements ComboBoxModel {

  static final long serialVersionUID = -1;
  public ModeleDataComboGeneric() {
    data = new ArrayList<T>();
  }

  boolean bGetNativeMode = false; //pour recuperer les objets classes.
  private List<T> data;
  /**
   * Holds a label, not an entity; null means nothing is selected.
   */
  String selection = null;

  public ModeleDataComboGeneric(List<T> data) {
    this.data = data;
  }

  public void removeElement(int index) {
    // An index above the size returns at once. An index equal to the size, or a negative one,
    // makes remove throw; the exception is swallowed, so nothing changes and no event fires.
    if (data.size() < index) {
      return;
    }
    try {
      data.remove(index);
      fireIntervalRemoved(this, index, index);
    } catch (IndexOutOfBoundsException e) {}
  }

  public void insertElement(T element) {
    data.add(element);
    // The new element is last, so the added interval is the single index size-1.
    fireIntervalAdded(this, data.size() - 1, data.size() - 1);
  }

  /**
   * dest counts positions after source is removed: in [a,b,c], moveElement(0,2) gives [b,c,a].
   */
  public void moveElement(int source, int dest) {
    T tmpData = data.remove(source);
    data.add(dest, tmpData);
    // The range covers every position that shifted: moving 0 to 2 reports 0..2.
    fireContentsChanged(this, Math.min(source, dest), Math.max(source, dest));
  }

  public Object getElementAt(int index) {
    if (!bGetNativeMode)
      return data.get(index).getPublicValue();
    else
      return data.get(index);
  }

  public int getSize() {
    return data.size();
  }

  public void setSelectedItem(Object anItem) {
    selection = (String) anItem;
    // A -1,-1 range is how Swing combo models signal a selection change rather than a content
    // change.
    fireContentsChanged(this, -1, -1);
  }

  public Object getSelectedItem() {
    return selection;
  }

  public Object getDataID(int index) {
    if (data == null)
      return null;
    if (index >= 0 && index < data.size()) {
      return data.get(index).getId();
    }
    return null;
  }

  public T getData(int index) {
    if (data == null)
      return null;
    if (index >= 0 && index < data.size()) {
      return data.get(index);
    }
    return null;
  }

  public List<T> getListData() {
    return data;
  }

  public T getSelectedData() {
    // Resolves through the stored label using getIndex, so an unknown or null label gives null.
    int i = getIndex(selection);
    if (i == -1) {
      return null;
    }
    return data.get(i);
  }

  public int getIndexOf(T value) {
    return data.indexOf(value);
  }

  public int getIndex(String label) {
    int i = 0;
    if (label == null) {
      return -1;
    }
    for (T value : data) {
      // The match is exact and case-sensitive. With duplicate labels the first one wins, so for
      // labels [A,B,A], getIndex("A") is 0.
      if (label.compareTo(value.getPublicValue()) == 0) {
        return i;
      }
      i++;
    }
    return -1;
  }

  public boolean isbGetNativeMode() {
    return bGetNativeMode;
  }

  public void setbGetNativeMode(boolean bGetNativeMode) {
    this.bGetNativeMode = bGetNativeMode;
  }

}
