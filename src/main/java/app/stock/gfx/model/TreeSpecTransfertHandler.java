package app.stock.gfx.model;

import javax.swing.TransferHandler;

/**
 * Placeholder until the specification screen's drag and drop is written.
 */
public class TreeSpecTransfertHandler extends TransferHandler {

    public TreeSpecTransfertHandler(ModeleDataTree modelTree) {
    }
}
