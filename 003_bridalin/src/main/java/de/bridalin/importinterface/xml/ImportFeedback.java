/*
 * One message with its outcome category, collected by the import steps and returned to the caller.
 */
package de.bridalin.importinterface.xml;

public class ImportFeedback {

    public String message;

    public FeedbackType type;

    public ImportFeedback(String message, FeedbackType type) {
        this.message = message;
        this.type = type;
    }

    public enum FeedbackType {

        SUCCESSFUL, ERROR, NO_IMPORT, EMPTY_LINE;

    }

}
