/*
 * Checked base exception that DerbyFailed and ExtractResourceException extend; it only forwards
 * message and cause.
 */
package app.common.exceptions;

public class GeneralAppExceptions extends Exception {

    public GeneralAppExceptions(String message, Throwable cause) {
        super(message, cause);
    }

    public GeneralAppExceptions(String message) {
        super(message);
    }
}
