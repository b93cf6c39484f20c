package app.stock.gfx.internalpanel.mouvement;

import app.stock.gfx.internalpanel.ICommonBeanForm;
import app.main.IMainApp;
import app.stock.model.Depot;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

/**
 * Placeholder until its screen is written.
 */
public class MvtStock extends JPanel implements ICommonBeanForm {

    private JInternalFrame parentFrame;

    public MvtStock(Depot depot, IMainApp mainApp) {
    }

    @Override
    public String getTitle() {
        return "MvtStock";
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
