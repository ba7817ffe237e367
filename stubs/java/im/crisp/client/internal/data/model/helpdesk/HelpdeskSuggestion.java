// Stands in for the chat SDK's helpdesk search suggestion, as the chat engine stand-in answers a search.
package im.crisp.client.internal.data.model.helpdesk;

public final class HelpdeskSuggestion {
    private final String text;

    public HelpdeskSuggestion(String text) {
        this.text = text;
    }

    /** The article title the query is the start of, or "". */
    public String getText() {
        return text;
    }
}
