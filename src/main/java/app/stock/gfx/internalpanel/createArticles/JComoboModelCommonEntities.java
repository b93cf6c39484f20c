/*
 * Combo box model that also records an integer per item in a side map, filled by addElement(item,
 * profSpec). getProfSpec returns that integer, or null for an item added without one. Adding the
 * same item twice lists it twice but keeps only the last integer.
 */
package app.stock.gfx.internalpanel.createArticles;

import app.stock.model.CommonEntities;

import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;

public class JComoboModelCommonEntities extends DefaultComboBoxModel<CommonEntities>{
	Map<CommonEntities, Integer>  lstItem = new HashMap<CommonEntities, Integer>();
	
	public void addElement(CommonEntities  anObject, Integer profSpec){
		super.addElement(anObject);
		lstItem.put(anObject, profSpec);
		
	}
	
	public Integer getProfSpec(CommonEntities item){
		try {
			return this.lstItem.get(item);
		} catch (IndexOutOfBoundsException e) {
			return 0;
		}
		
	}
	
	
	
	
}
