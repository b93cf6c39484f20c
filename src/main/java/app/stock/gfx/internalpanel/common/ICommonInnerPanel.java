package app.stock.gfx.internalpanel.common;

import javax.swing.JInternalFrame;

public interface ICommonInnerPanel {
	
	/**
	 * Titre à afficher
	 * @return
	 */
	public String getTitle() ;
	
	/**
	 * Pairs with getParentFrame, which returns the stored frame.
	 */
	public void setParentFrame(JInternalFrame parentFrame) ;
	
	/**
	 * Renvoie la fenêtre parente.
	 */
	public JInternalFrame getParentFrame() ;
	
	public void doDisplayPopup();
	public void doHidePopup();
	
	
}
