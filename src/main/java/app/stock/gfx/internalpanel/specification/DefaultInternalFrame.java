package app.stock.gfx.internalpanel.specification;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The internal window that holds a screen in the main desktop: resizable, closable, maximizable
 * and iconifiable, the panel inside a scroll pane.
 */
public class DefaultInternalFrame extends JInternalFrame {

    public DefaultInternalFrame(JPanel panel) {
        super("", true, true, true, true);
        getContentPane().add(new JScrollPane(panel));
        pack();
    }
}
