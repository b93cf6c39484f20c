/*
 * Wraps a CommonEntities value as a tree node entry: getDataObject returns it unchanged, and both
 * getTextToDisplay and toString return its getPublicValue, so the wrapped value must be non-null.
 * The mode stays null until the two-argument constructor or setModeEntities sets it.
 */
package app.stock.gfx.treetable;

import app.stock.model.CommonEntities;

public class ImplNodeEntitiesWithCommonEntities<T extends CommonEntities> implements NodeEntities<T> {

    T value;
    ModeEntities mode;


    @Override
    public NodeEntities.ModeEntities getModeEntities() {
        return mode;
    }

    @Override
    public void setModeEntities(NodeEntities.ModeEntities mode) {
        this.mode = mode;
    }

    public ImplNodeEntitiesWithCommonEntities(T value) {
        this.value = value;
    }

    public ImplNodeEntitiesWithCommonEntities(T value, NodeEntities.ModeEntities mode) {
        this.value = value;
        this.mode = mode;
    }

    @Override
    public T getDataObject() {
        return value;
    }

    @Override
    public String getTextToDisplay() {
        return value.getPublicValue();
    }

    @Override
    public String toString() {
        return value.getPublicValue();
    }
}
