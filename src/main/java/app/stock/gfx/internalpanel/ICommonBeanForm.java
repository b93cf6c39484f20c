package app.stock.gfx.internalpanel;

import javax.swing.JInternalFrame;

/**
 * A screen shown in the main window's desktop: its title, its (re)initialisation, and the internal
 * frame that holds it.
 */
public interface ICommonBeanForm {

    public String getTitle();

    /**
     * Loads the screen; with true, its components are built again first.
     */
    public void init(Boolean reinitComponent);

    public void init();

    public void setParentFrame(JInternalFrame parentFrame);

    /**
     * Returns the frame given to setParentFrame(frame).
     */
    public JInternalFrame getParentFrame();
}
