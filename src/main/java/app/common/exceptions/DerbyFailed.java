/*
 * Checked exception in the GeneralAppExceptions family, built from a message, optionally with a
 * cause.
 */
package app.common.exceptions;

public class DerbyFailed extends GeneralAppExceptions {

    public DerbyFailed(String message, Throwable cause) {
        super(message, cause);
    }

    public DerbyFailed(String message) {
        super(message);
    }

}
