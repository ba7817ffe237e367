// Stands in for the chat SDK's text message content (chat.content.TextContent).
package im.crisp.client.internal.chat.content;

public final class TextContent implements Content {

    private final String text;

    public TextContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
