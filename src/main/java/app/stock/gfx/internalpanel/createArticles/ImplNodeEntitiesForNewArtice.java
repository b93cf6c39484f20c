/*
 * Tree-table cell entry that pairs an entity with a mode. MyTreeTableModel creates it with mode
 * NEW for an article the user added in a cell. getValue and getDataObject return the same field.
 * The display text is the entity's public value, so the value must not be null when it is shown.
 */
package app.stock.gfx.internalpanel.createArticles;

import app.stock.gfx.treetable.NodeEntities;
import app.stock.model.CommonEntities;

public class ImplNodeEntitiesForNewArtice implements NodeEntities<CommonEntities> {
	private ModeEntities mode;
	private CommonEntities value;
	
	public ImplNodeEntitiesForNewArtice(CommonEntities value, ModeEntities mode){
		this.value = value;
		this.mode = mode;
		
	}
	/**
	 * @return the value
	 */
	public CommonEntities getValue() {
		return this.value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(CommonEntities value) {
		this.value = value;
	}

	
	
	
	public CommonEntities getDataObject() {
		return this.value;
	}




	
	public ModeEntities getModeEntities() {
		return mode;
	}



	
	public String getTextToDisplay() {
		
		return this.value.getPublicValue();
	}

	
	public void setModeEntities(ModeEntities mode) {
		this.mode = mode;
		
	}
}
