package app.stock.gfx.internalpanel.common;

/**
 * Callbacks for showing and hiding the small popup.
 */
public interface ICommonLayeredEvent {
	
	/**
	 * Doit afficher le petit popup au bon endroit
	 */
	public void eventDisplayPopup();
	/**
	 * Le cacher
	 */
	public void eventHidePopup();
	
	
	
	
}
