/*
 * A panel used as an ICommonBeanForm. Its title is the localized message for the key
 * frame_mouvement_stock, and it keeps the internal frame given to setParentFrame so getParentFrame
 * can return it. The no-argument init calls init(false).
 */
package app.stock.gfx.model;

import app.main.UtilsClientGFX;
import app.stock.gfx.internalpanel.ICommonBeanForm;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;

public class ModelPanelFrame<T extends Class>
        extends JPanel implements ICommonBeanForm {

    private JInternalFrame parent;

    public ModelPanelFrame() {
    }

    public String getTitle() {
        return UtilsClientGFX.getLocaleMessage("frame_mouvement_stock");
    }

    public void init(Boolean reinitComponent) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void init() {
        init(false);
    }

    public void setParentFrame(JInternalFrame parentFrame) {
        parent = parentFrame;
    }

    public JInternalFrame getParentFrame() {
        return parent;
    }


}
