package app.stock.gfx.model;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Builds a fresh JCheckBox for every cell. Every list value must be a CheckListItem, or the cast
 * below throws ClassCastException.
 */
public class CheckListRenderer implements ListCellRenderer {

    @Override
    public Component getListCellRendererComponent(
        JList list,
        Object value,            // value to display
        int index,               // cell index
        boolean isSelected,      // is the cell selected
        boolean hasFocus) {      // the list and the cell have the focus
        // aller chercher la checkbox
        JCheckBox item = new JCheckBox();
        // adapter dynamiquement a l'etat de la liste (au cas ou)
        item.setEnabled(list.isEnabled());
        // je privilegie mon etat interne
        item.setSelected(((CheckListItem)value).isSelected());
        item.setFont(list.getFont());
        // Colours always come from the list, so selected and focused rows look the same as any
        // other row.
        item.setBackground(list.getBackground());
        item.setForeground(list.getForeground());
        // je ne delegue que le mise en forme
        item.setText(value.toString());

        return item;
  }

}
