package app.common.exceptions;

import java.util.List;

/**
 * Thrown when an edit or a delete would leave rows that still depend on the entity. The message
 * lists each of them, one a line.
 */
public class IllegalOrphanException extends GeneralAppExceptions {

    private final List<String> messages;

    public IllegalOrphanException(List<String> messages) {
        super(messages != null ? String.join("\n", messages) : null);
        this.messages = messages;
    }

    public List<String> getMessages() {
        return messages;
    }
}
