/*
 * Holds a fixed id and display label given at construction, and reports them through
 * CommonEntities' getId and getPublicValue.
 */
package app.stock.gfx.model;

import app.stock.model.CommonEntities;

public class EmptyNode implements CommonEntities<Object> {
    private Object id;
    private String value;

    public EmptyNode(Object id, String value) {
        this.id = id;
        this.value = value;
    }

    public Object getId() {
        return id;
    }

    public String getPublicValue() {
        return value;
    }

}
