// Stands in for the chat SDK's text message content (chat.content.TextContent).
package im.crisp.client.internal.chat.content;

import im.crisp.client.internal.data.MessagePreview;

public final class TextContent implements Content {

    private final String text;
    private final MessagePreview preview;

    public TextContent(String text) {
        this(text, null);
    }

    /** A text with a preview of the page or video it links to. */
    public TextContent(String text, MessagePreview preview) {
        this.text = text;
        this.preview = preview;
    }

    public String getText() {
        return text;
    }

    /** The preview of what the text links to, or null. */
    public MessagePreview getPreview() {
        return preview;
    }
}
