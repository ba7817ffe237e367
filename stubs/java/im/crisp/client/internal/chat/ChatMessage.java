// Stands in for the chat SDK's message model (chat.ChatMessage; also named model.Message, model.ChatMessage and b.b_2 in its callers).
package im.crisp.client.internal.chat;

import im.crisp.client.internal.chat.content.Content;
import im.crisp.client.internal.chat.content.TextContent;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One chat message. Messages are equal when their fingerprints are, so a server update of a
 * message matches the one shown.
 */
public final class ChatMessage {

    private static final AtomicLong lastFingerprint = new AtomicLong(System.currentTimeMillis());

    private final long fingerprint;
    private final boolean fromUser;
    private final Content content;
    private final long timestamp;
    private volatile boolean failed;
    private volatile boolean read;

    public ChatMessage(long fingerprint, boolean fromUser, Content content, long timestamp) {
        this.fingerprint = fingerprint;
        this.fromUser = fromUser;
        this.content = content;
        this.timestamp = timestamp;
    }

    /** A new message from the visitor, not sent yet. */
    public static ChatMessage fromContent(Content content) {
        return new ChatMessage(lastFingerprint.incrementAndGet(), true, content, System.currentTimeMillis());
    }

    public long getFingerprint() {
        return fingerprint;
    }

    public boolean isFromUser() {
        return fromUser;
    }

    public Content getContent() {
        return content;
    }

    /** The text of a text message, else null. */
    public String getText() {
        return content instanceof TextContent ? ((TextContent) content).getText() : null;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChatMessage && ((ChatMessage) o).fingerprint == fingerprint;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(fingerprint);
    }
}
