/*
 * Contract the client code uses to reach the main window: it loads a panel into an internal frame
 * of the desktop, exposes that desktop, and opens a titled PDF.
 */
package app.main;

import app.stock.gfx.internalpanel.ICommonBeanForm;
import app.stock.gfx.internalpanel.specification.DefaultInternalFrame;

import javax.swing.JDesktopPane;
import javax.swing.JPanel;

/**
 * Application pricipale.
 * 
 */
public interface IMainApp {
    
    public DefaultInternalFrame doLoadFrameInMain(JPanel panel, ICommonBeanForm beanForm);
    public JDesktopPane getParentJDesktopPanel();
    public void doLoadPDF(String title, String urlFile);
}
