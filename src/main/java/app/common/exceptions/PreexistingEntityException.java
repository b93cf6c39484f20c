package app.common.exceptions;

/**
 * Thrown by the controllers when an entity with the same key already exists.
 */
public class PreexistingEntityException extends GeneralAppExceptions {

    public PreexistingEntityException(String message, Throwable cause) {
        super(message, cause);
    }

    public PreexistingEntityException(String message) {
        super(message);
    }
}
