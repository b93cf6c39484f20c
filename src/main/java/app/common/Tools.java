package app.common;

/**
 * Small helpers shared by the screens.
 */
public class Tools {

    /**
     * The value as text, or "" for null.
     */
    public static String getStringValue(Object value) {
        return value == null ? "" : value.toString();
    }
}
