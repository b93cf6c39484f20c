package app.common.exceptions;

/**
 * Thrown by the controllers when the entity to edit or destroy is no longer in the database.
 */
public class NonexistentEntityException extends GeneralAppExceptions {

    public NonexistentEntityException(String message, Throwable cause) {
        super(message, cause);
    }

    public NonexistentEntityException(String message) {
        super(message);
    }
}
