/*
 * Renders tree-table cells as labels showing an article's summary text for the depot, with colours
 * that mark parent rows and focused cells. Both node kinds, added articles and existing entities,
 * are cast to Article and turned into text by RenderArticle.getValuable. Any other value,
 * including null, gives an empty label. The row's tree path decides whether the node has children,
 * and focus then overrides the background.
 */
package app.stock.gfx.internalpanel.createArticles;

import app.main.UtilsClientGFX;
import app.stock.gfx.treetable.ImplNodeEntitiesWithCommonEntities;
import app.stock.gfx.treetable.MyTreeNode;
import app.stock.model.Article;
import app.stock.model.Depot;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.renderer.JRendererLabel;

public class EntitieTreeTableCellRenderer implements TableCellRenderer {
	private Depot	depot;
	/**
	 * Constructeur  
	 */
	public	EntitieTreeTableCellRenderer(Depot depot){
		this.depot = depot;
		
	}
		
	public Component getTableCellRendererComponent(JTable table, Object value,
		boolean isSelected, boolean hasFocus, int row, int column) {
		JRendererLabel renderArticle;
		
		//TODO: remlacer par un JPanel contenant un JLabel...
		if (value instanceof ImplNodeEntitiesForNewArtice){
			ImplNodeEntitiesForNewArtice newArticle = (ImplNodeEntitiesForNewArtice) value;
			renderArticle = new JRendererLabel();
			renderArticle.setText(RenderArticle.getValuable((Article)newArticle.getDataObject(), this.depot));
		}else{
			if (value instanceof ImplNodeEntitiesWithCommonEntities){
				ImplNodeEntitiesWithCommonEntities newArticle = (ImplNodeEntitiesWithCommonEntities) value;
				renderArticle = new JRendererLabel();
				renderArticle.setText(RenderArticle.getValuable((Article)newArticle.getDataObject(), this.depot));
			}else
				renderArticle = new JRendererLabel();
		}
		
		boolean bBackgroundPainted = false;
		// The casts here assume the renderer is installed on a JXTreeTable whose nodes are
		// MyTreeNode. Any other table or node type throws ClassCastException.
		final JXTreeTable treeTable = (JXTreeTable )table;
		final TreePath treePath = treeTable.getPathForRow( row );
		//on traite des cas particuliers à coup de peinture
		if (treePath != null){
			final MyTreeNode valueNode = (MyTreeNode)treePath.getLastPathComponent();
			// A row whose node has children gets the disabled colour and a gray border. The flag
			// keeps the default styling below from overwriting them.
			if (valueNode.getChildren().size() > 0 ){
				// c'est un noeud parent, non éditable
				renderArticle.setBackground(UtilsClientGFX.ITEM_BACKGROUND_DISABLE);
				Border lineBorder = BorderFactory.createLineBorder(Color.GRAY, 1);
				renderArticle.setBorder(lineBorder);
				bBackgroundPainted = true;
				
			}
		}
		
		// si c'est pour etre édité
		if (hasFocus)
			renderArticle.setBackground(UtilsClientGFX.ITEM_BACKGROUND_SELECTED);
		else
			if (!bBackgroundPainted){
				// Reached only without focus, for a leaf row or a row with no tree path.
				renderArticle.setBackground(UtilsClientGFX.ITEM_BACKGROUND_DEFAULT);
				Border lineBorder = BorderFactory.createLineBorder(Color.lightGray, 1);
				renderArticle.setBorder(lineBorder);
			}
		
		return renderArticle;
		
		}
	
	
	
	
}
