/*
 * A DefaultTreeModel that passes its root and asksAllowsChildren flag straight to the superclass
 * and adds nothing.
 */
package app.stock.gfx.model;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class ModeleDataTree  extends DefaultTreeModel {

   public ModeleDataTree(TreeNode root, boolean asksAllowsChildren) {
	super(root, asksAllowsChildren);

   }


}
