package app.stock.gfx.model;

import app.stock.model.Model;
import app.stock.model.Specificationdetails;
import app.stock.model.CommonEntities;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree node holding an entity, shown by its public value. Models and specification details are
 * leaves.
 */
public class NodeElement<T extends CommonEntities> extends DefaultMutableTreeNode {

    public NodeElement(T value) {
        super(value, !(value instanceof Model || value instanceof Specificationdetails));
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return (T) getUserObject();
    }

    @Override
    public String toString() {
        return getValue() == null ? "" : getValue().getPublicValue();
    }
}
