package app.stock.gfx.model;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Classe utilitaire pour la gestion des JTree
 */
public class TreeUtils {

  /**
   * expand the tree to the last component
   * @param tree JTree
   * @param _tn TreeNode current node
   */
  public static void expand(final JTree tree, final TreeNode _tn) {
    // Only leaves trigger expansion, and expanding a leaf's parent path opens all its ancestors,
    // so reaching every leaf opens the whole tree. Every node must be a DefaultMutableTreeNode.
    if (_tn.getChildCount() == 0) {
      TreePath tp = new TreePath(((DefaultMutableTreeNode) _tn).getPath());
      tree.expandPath(tp.getParentPath());
      return;
    }
    final Enumeration eNum = _tn.children();
    while (eNum.hasMoreElements()) {
      expand(tree, (DefaultMutableTreeNode) eNum.nextElement());
    }
  }

  /**
   * expand the tree at max level
   * @param tree JTree
   * @param _tn TreeNode first node
   * @param maxLevel int the number level to expand
   */
  public static void expand(final JTree tree, final TreeNode _tn, int maxLevel) {
    if (_tn.getChildCount() == 0) {
      TreePath tp = new TreePath(((DefaultMutableTreeNode) _tn).getPath());
      tree.expandPath(tp.getParentPath());
      return;
    }
    // A non-leaf reached with maxLevel 1 expands nothing. With maxLevel 2, _tn opens only if one
    // of its direct children is a leaf.
    if ( maxLevel > 1) {
      final Enumeration eNum = _tn.children();
      while (eNum.hasMoreElements()) {
        expand(tree, (DefaultMutableTreeNode) eNum.
               nextElement(), maxLevel - 1);
      }
    }
  }

}
