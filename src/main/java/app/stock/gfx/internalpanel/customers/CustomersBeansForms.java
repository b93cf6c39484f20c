package app.stock.gfx.internalpanel.customers;

import app.stock.gfx.internalpanel.ICommonBeanForm;
import app.stock.model.Client;
import app.stock.model.Depot;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

/**
 * Placeholder until its screen is written.
 */
public abstract class CustomersBeansForms extends JPanel implements ICommonBeanForm {

    private JInternalFrame parentFrame;

    public CustomersBeansForms(Depot depot, MODE_CUSTOMER mode) {
    }

    public enum MODE_CUSTOMER {
        EDIT, SELECT
    }

    public abstract void doValidCustomer(Client client);

    public abstract void doCancelCustomer();

    @Override
    public String getTitle() {
        return "CustomersBeansForms";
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
