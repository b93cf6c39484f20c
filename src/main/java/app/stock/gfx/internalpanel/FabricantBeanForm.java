package app.stock.gfx.internalpanel;

import app.stock.gfx.internalpanel.ICommonBeanForm;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;

/**
 * Placeholder until its screen is written.
 */
public class FabricantBeanForm extends JPanel implements ICommonBeanForm {

    private JInternalFrame parentFrame;

    public FabricantBeanForm() {
    }

    @Override
    public String getTitle() {
        return "FabricantBeanForm";
    }

    @Override
    public void init(Boolean reinitComponent) {
    }

    @Override
    public void init() {
    }

    @Override
    public void setParentFrame(JInternalFrame parentFrame) {
        this.parentFrame = parentFrame;
    }

    @Override
    public JInternalFrame setParentFrame() {
        return parentFrame;
    }
}
