/*
 * Renders each table cell as a fresh label showing the value's text. The background is chosen by
 * focus, then selection, then row parity.
 */
package app.stock.gfx.model;

import app.main.UtilsClientGFX;

import java.awt.Component;

import javax.swing.JTable;

import org.jdesktop.swingx.renderer.DefaultTableRenderer;
import org.jdesktop.swingx.renderer.JRendererLabel;

public class ResultatTableRenderer extends DefaultTableRenderer {

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
    JRendererLabel label = new JRendererLabel();
    // Focus beats selection, which beats the stripe: an unselected, unfocused row 3 gets
    // ITEM_BACKGROUND_DEFAULT, and row 0 gets ITEM_BACKGROUND_DEFAULT2.
    if (hasFocus) {
      label.setBackground(UtilsClientGFX.ITEM_BACKGROUND_SELECTED);
    } else if (isSelected) {
      label.setBackground(UtilsClientGFX.ITEM_BACKGROUND_UNFOCUSED);
    } else if (row % 2 == 1) {
      label.setBackground(UtilsClientGFX.ITEM_BACKGROUND_DEFAULT);
    } else {
      label.setBackground(UtilsClientGFX.ITEM_BACKGROUND_DEFAULT2);
    }
    // A null value leaves the label without text.
    if (value != null) {
      label.setText(value.toString());
    }
    return label;
  }
}
