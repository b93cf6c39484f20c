/*
 * Declares two callbacks, one for failed and one for passed validation.
 */
package app.stock.gfx.validator;

public interface WantsValidationStatus {

    public void validateFailed();

    public void validatePassed();
}
