/*
 * A DefaultComboBoxModel filled from a list of CommonEntities. Every override except toString
 * hands straight to the superclass, so selection and change events behave exactly as in
 * DefaultComboBoxModel. toString reports the selected entity's public value.
 */
package app.stock.gfx.model;

import app.stock.model.CommonEntities;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class ExtendedDefaultComboBoxModel<T extends CommonEntities>
    extends DefaultComboBoxModel {

  /**
   * A null list leaves the model empty. Otherwise DefaultComboBoxModel.addElement selects the
   * first item added, so a list [a,b] starts with a selected.
   */
  public ExtendedDefaultComboBoxModel(List<T> lst) {
    if (lst == null) {
      return;
    }
    for (T item : lst) {
      super.addElement(item);
    }
  }
  public String toString() {
    // Casts the selection, so it needs a selected item that is a CommonEntities.
    return ((CommonEntities)getSelectedItem()).getPublicValue();
  }

  public void addElement(Object anObject) {
    super.addElement(anObject);
  }

  public Object getElementAt(int index) {
    return super.getElementAt(index);
  }

  public int getIndexOf(Object anObject) {
    return super.getIndexOf(anObject);
  }

  public Object getSelectedItem() {
    return super.getSelectedItem();
  }


  public int getSize() {
    return super.getSize();
  }

  public void insertElementAt(Object anObject, int index) {
    super.insertElementAt(anObject, index);
  }

  public void removeAllElements() {
    super.removeAllElements();
  }


  public void removeElement(Object anObject) {
    super.removeElement(anObject);
  }

  public void removeElementAt(int index) {
    super.removeElementAt(index);
  }

  public void setSelectedItem(Object anObject) {
    super.setSelectedItem(anObject);
  }
}
