// Stands in for the chat SDK's helpdesk search suggestion (d.a.a.d_2), as the chat engine stand-in answers a search.
package im.crisp.client.internal.d.a.a;

public final class d_2 {
    private final String text;

    public d_2(String text) {
        this.text = text;
    }

    /** The article title the query is the start of, or "". */
    public String f() {
        return text;
    }
}
