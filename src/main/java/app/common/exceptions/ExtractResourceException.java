/*
 * Checked exception extending GeneralAppExceptions; both constructors only pass the message and
 * optional cause upward.
 */
package app.common.exceptions;

public class ExtractResourceException extends GeneralAppExceptions {

    public ExtractResourceException(String message, Throwable cause) {
        super(message, cause);
    }

    public ExtractResourceException(String message) {
        super(message);
    }

}
