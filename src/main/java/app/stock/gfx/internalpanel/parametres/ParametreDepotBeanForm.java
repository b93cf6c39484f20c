package app.stock.gfx.internalpanel.parametres;

import app.stock.gfx.internalpanel.ICommonBeanForm;
import app.stock.model.Depot;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

/**
 * Placeholder until its screen is written.
 */
public class ParametreDepotBeanForm extends JPanel implements ICommonBeanForm {

    private JInternalFrame parentFrame;

    public ParametreDepotBeanForm(Depot depot) {
    }

    @Override
    public String getTitle() {
        return "ParametreDepotBeanForm";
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
