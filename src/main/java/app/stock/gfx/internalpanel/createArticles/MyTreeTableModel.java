/*
 * Tree-table model in which column 0 shows each MyTreeNode's text and the other columns show
 * per-node cell entries, held in a map keyed by node and then by column. The headers come from a
 * list of NodeEntities set by setListOfColmumn, shifted by one because column 0 is the name. Only
 * the cells of leaf rows in columns above 0 are editable. setValueAt keeps an incoming Article
 * with mode NONE and turns any other value into a new empty Article marked NEW, but it leaves a
 * cell alone once it holds an article. getMapOfValues exposes the live map.
 */
package app.stock.gfx.internalpanel.createArticles;

import app.stock.gfx.treetable.ImplNodeEntitiesWithCommonEntities;
import app.stock.gfx.treetable.MyTreeNode;
import app.stock.gfx.treetable.NodeEntities;
import app.stock.model.Article;
import app.stock.model.CommonEntities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdesktop.swingx.treetable.AbstractTreeTableModel;

public class MyTreeTableModel extends AbstractTreeTableModel {
	private MyTreeNode myroot;
	
	private List<NodeEntities> listOfColmumn = new ArrayList<NodeEntities>(1);
	/**
	 * The outer key is the tree node, the inner key the table column index, counting the name
	 * column. A node with no edited cells has no entry.
	 */
	private Map<Object, Map<Integer, NodeEntities>> map = new HashMap<Object, Map<Integer,NodeEntities>>();
	
	
	public MyTreeTableModel(MyTreeNode root){
		myroot = root;
	}
	
	/**
	 * Empties the cell values only; the columns and the tree stay.
	 */
	public void clearData(){
		this.map.clear();
	}

	public void setListOfColmumn(List<NodeEntities> listOfColmumn) {
		this.listOfColmumn = listOfColmumn;
	}
	
	
	/**
	 * Column 0 is never editable, and in the other columns only leaves are, so parent rows stay
	 * read-only, matching the renderer's gray styling.
	 */
	@Override
	public boolean isCellEditable(Object node, int column) {
		if (column >0)
			return isLeaf(node);
		else
			return false;
	}

	/**
	 * Unlike the other setValueAt, this one always overwrites the column's entry with the given
	 * entity and mode, even if an article is already there.
	 */
	public void setValueAt(CommonEntities value,NodeEntities.ModeEntities mode, Object node, int column) {
		super.setValueAt(value, node, column);
		Map<Integer, NodeEntities> listEntitie = this.map.get(node);
		// A new inner map is registered only when it is put back at the end of the method.
		if (listEntitie == null)
			listEntitie = new HashMap<Integer, NodeEntities>();
		ImplNodeEntitiesWithCommonEntities editeValue =  new ImplNodeEntitiesWithCommonEntities(value, mode);
		listEntitie.put(column, editeValue);
		this.map.put(node, listEntitie); 
		
		
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setValueAt(Object value, Object node, int column) {
		Map<Integer, NodeEntities> listEntitie = this.map.get(node);
		if (listEntitie == null)
			listEntitie = new HashMap<Integer, NodeEntities>();

		Object existing = listEntitie.get(column);
		// An entry holding an Article, or one added as new, wins over the incoming value, and the
		// call returns without change.
		if (existing != null){
			if (existing instanceof ImplNodeEntitiesWithCommonEntities){
				ImplNodeEntitiesWithCommonEntities existingEntities = (ImplNodeEntitiesWithCommonEntities) existing;
				CommonEntities entitie = existingEntities.getDataObject();
				if (entitie instanceof Article){
					// un article est déjà présent, on ne l'écrase pas...
					return;
				}
			}else{
				if (existing instanceof ImplNodeEntitiesForNewArtice){
					// C'est un article qu'il a ajouté, on ne l'écrase pas...
					return;
				}
			}
			
		}
		
		
		if (value instanceof Article){
			ImplNodeEntitiesWithCommonEntities article =  new ImplNodeEntitiesWithCommonEntities((Article)value, NodeEntities.ModeEntities.NONE);
			listEntitie.put(column, article);
			this.map.put(node, listEntitie); 
		}else {
			// Any non-Article value, null included, is dropped. Example: setValueAt("abc", node,
			// 2) on an empty cell stores a new Article marked NEW at column 2, and a later call
			// for that cell returns early.
			Article article = new Article();
			ImplNodeEntitiesForNewArtice newValue =  new ImplNodeEntitiesForNewArtice(article, NodeEntities.ModeEntities.NEW);
			listEntitie.put(column, newValue);
			this.map.put(node, listEntitie); 
		}
		
	}

	public void setValue(List<NodeEntities> specsDetails,Object value) {
	}

	
	public Map<Object, Map<Integer, NodeEntities>> getMapOfValues(){
		return this.map;
	}
	
	public int getColumnCount() {
		// One more than the list for the name column: with three column entities the table has
		// four columns.
		return listOfColmumn.size() + 1;
	}

	@Override
	public String getColumnName(int column) {
		
		// With three entities, column 3 maps to list index 2 and column 4 gets the fixed fallback
		// text.
		if (column > listOfColmumn.size() ) return "UNKONOWN";
		
		switch (column) {
			
		case 0: return "Name";
		default :   return this.listOfColmumn.get(column -1).getTextToDisplay();
		}
	}

	public NodeEntities getColumnEntitie(int column) {
		
		// Returns null for -1 or for any index at or past the list size.
		if (column == -1 || column >=listOfColmumn.size() ) return null;
		// This index is not shifted by one like getColumnName: column 0 returns the first entity,
		// so callers pass the table column less one.
		return this.listOfColmumn.get(column);
		
		
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	public Object getValueAt(Object node, int column) {
		MyTreeNode treenode = (MyTreeNode)node;
		
		switch (column) {
		case 0: return treenode.getText();
		default :  
						// An empty map means nothing has been edited, so every value column reads
						// null. A hit returns the NodeEntities stored by setValueAt, which the
						// renderer turns into text.
						if ( this.map == null || this.map.size() < 1)
							return null;
						Map<Integer, NodeEntities> tmp = this.map.get(node);
							if (tmp != null)
								return tmp.get(column);
							else
								return null;
		}
		
	}
	 

	@Override
	public Object getChild(Object node, int index) {
		// The index follows the order of the children list, the same order getIndexOfChild
		// searches.
		MyTreeNode treenode = (MyTreeNode)node;
		return treenode.getChildren().get(index);
		
	}
	

	@Override
	public int getChildCount(Object parent) {
		MyTreeNode treenode = (MyTreeNode)parent;
		return treenode.getChildren().size();
	}
	

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		MyTreeNode treenode = (MyTreeNode)parent;
		// Children are compared by identity. A child that is not found returns -1.
		for (int i = 0; i < treenode.getChildren().size(); i++)
			if (treenode.getChildren().get(i) == child)
				return i;
		return -1;
	}
	

	@Override
	public boolean isLeaf(Object node) {
		// A node with an empty children list is a leaf; this also decides which cells
		// isCellEditable allows.
		MyTreeNode treenode = (MyTreeNode) node;
		if(treenode.getChildren().size() > 0)
			return false;
		else
			return true;
	}
	

	@Override
	public Object getRoot() {
		return myroot;
	}
	
	
}
