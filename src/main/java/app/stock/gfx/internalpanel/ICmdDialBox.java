package app.stock.gfx.internalpanel;

/**
 * A screen that opens a dialog to edit the value of a table cell.
 */
public interface ICmdDialBox {

    public boolean doDisplayDialog(Object value, int row, int column);
}
