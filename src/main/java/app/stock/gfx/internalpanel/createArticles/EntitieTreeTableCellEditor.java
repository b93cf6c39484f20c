/*
 * Table cell editor that does no inline editing. When editing starts it hands the cell value, row
 * and column to a dialog box and returns no component. The value it reports is the text of its own
 * txt field.
 */
package app.stock.gfx.internalpanel.createArticles;

import app.stock.gfx.internalpanel.ICmdDialBox;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * L'édition d'une cellule ouvre une boîte de dialogue au lieu d'un éditeur en ligne.
 */
public class EntitieTreeTableCellEditor extends AbstractCellEditor implements TableCellEditor {
	
	private ICmdDialBox	dialogBox = null;
	public EntitieTreeTableCellEditor(ICmdDialBox dialogBox){
		this.dialogBox = dialogBox;
		
	}
	
	JTextField txt = new JTextField();
	
	public Component getTableCellEditorComponent(JTable table, Object object,
	boolean isSelected, int row, int column) {
		
		dialogBox.doDisplayDialog(object,row , column );
		
		return null;
	}

	public Object getCellEditorValue() {
		return txt.getText();
	}
}
