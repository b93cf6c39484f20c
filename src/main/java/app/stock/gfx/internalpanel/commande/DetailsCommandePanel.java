package app.stock.gfx.internalpanel.commande;

import app.stock.gfx.internalpanel.ICommonBeanForm;
import app.stock.gfx.internalpanel.specification.DefaultInternalFrame;
import app.stock.model.Commande;
import app.stock.model.Depot;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

/**
 * Placeholder until its screen is written.
 */
public abstract class DetailsCommandePanel extends JPanel implements ICommonBeanForm {

    private JInternalFrame parentFrame;

    public DetailsCommandePanel(Depot depot, Commande commande) {
    }

    public abstract DefaultInternalFrame doLoadSearchFrameInMain(JPanel panel, ICommonBeanForm bean);

    @Override
    public String getTitle() {
        return "DetailsCommandePanel";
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
