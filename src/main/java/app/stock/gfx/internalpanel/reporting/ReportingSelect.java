package app.stock.gfx.internalpanel.reporting;

import app.stock.gfx.internalpanel.ICommonBeanForm;
import app.stock.model.Depot;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

/**
 * Placeholder until its screen is written.
 */
public class ReportingSelect extends JPanel implements ICommonBeanForm {

    private JInternalFrame parentFrame;

    public ReportingSelect(Depot depot) {
    }

    @Override
    public String getTitle() {
        return "ReportingSelect";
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
