package app.stock.gfx.treetable;

import java.util.ArrayList;
import java.util.List;

/**
 * Arbre recursif, cet arbre supporte les noeud de valeur <T> uniquement si 
 * la classe <T> implemente l'interface NodeEntities
 */
public class MyTreeNode<T extends NodeEntities> {

    private List<MyTreeNode> children = new ArrayList<MyTreeNode>();
    MyTreeNode parent = null;
    T value;


    public MyTreeNode() {
    }

    public MyTreeNode(T value) {
        this.value = value;
    }

    /**
     * The parent is only referenced; this node is not added to the parent's children.
     */
    public MyTreeNode(T value, MyTreeNode parent) {
        this.value = value;
        this.parent = parent;
    }

    /**
     * Récuperer le texte à afficher
     * Utiliser pour afficher dans un comboBox par ex.
     * @return
     */
    public String getText() {
        // A node without value, such as a root, shows "/".
        if (value == null)
            return "/";
        else
            return value.getTextToDisplay();
    }

    /**
     * Données associé à la feuille
     * @return
     */
    public T getData() {
        return value;
    }


    /**
     * Returns the internal list, so adding to it adds children directly.
     */
    public List<MyTreeNode> getChildren() {
        return children;
    }


    public MyTreeNode getParent() {
        return parent;
    }


    @Override
    public String toString() {
        // toString() shows "." for a node without value.
        if (value != null)
            return "MyTreeNode: " + value.getTextToDisplay();
        else
            return ".";
    }
}
