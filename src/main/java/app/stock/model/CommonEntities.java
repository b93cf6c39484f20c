/*
 * Shared contract for entities: a key of type ID and display text.
 */
package app.stock.model;

public interface CommonEntities<ID> {
    public ID getId();
    public String getPublicValue();
}
