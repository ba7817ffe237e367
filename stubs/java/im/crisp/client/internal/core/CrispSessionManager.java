// Stands in for the chat SDK's session store (core.CrispSessionManager; also named session.CrispSessionManager, store.SessionStore and a.a_2 in its callers).
package im.crisp.client.internal.core;

import im.crisp.client.internal.chat.ChatMessage;
import im.crisp.client.internal.data.model.file.Attachment;
import im.crisp.client.internal.model.Operator;
import im.crisp.client.internal.network.socket.event.Session;
import im.crisp.client.internal.network.socket.event.WebsiteData;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * What the chat knows of its website and session: the website, the joined session (with its
 * settings and assigned operator), the session's messages and the attachment being uploaded.
 */
public final class CrispSessionManager {

    private static final CrispSessionManager instance = new CrispSessionManager();

    private WebsiteData website;
    private Session session;
    private final List<ChatMessage> messages = new ArrayList<>();
    private Attachment attachment;

    public static CrispSessionManager getInstance() {
        return instance;
    }

    public synchronized WebsiteData getWebsite() {
        return website;
    }

    public synchronized Session getSession() {
        return session;
    }

    public synchronized Operator getOperator() {
        return session != null ? session.getOperator() : null;
    }

    /** A copy of the session's messages, oldest first. */
    public synchronized List<ChatMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    /** Stores what the server sent on joining: the website, the session and its history. */
    public synchronized void join(WebsiteData website, Session session, List<ChatMessage> history) {
        this.website = website;
        this.session = session;
        messages.clear();
        messages.addAll(history);
    }

    /** Adds a message to the session, once. */
    public synchronized void addMessage(ChatMessage message) {
        if (!messages.contains(message)) {
            messages.add(message);
        }
    }

    public synchronized void reset() {
        website = null;
        session = null;
        messages.clear();
        attachment = null;
    }

    public synchronized Attachment getAttachment() {
        return attachment;
    }

    public synchronized void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public synchronized void clearAttachment() {
        attachment = null;
    }

    /**
     * Records where the server stores the pending attachment.
     * @return false when the attachment is no longer the pending one.
     */
    public synchronized boolean setAttachmentResource(Attachment attachment, URL resource) {
        if (attachment == null || attachment != this.attachment) {
            return false;
        }
        attachment.setResource(resource);
        return true;
    }
}
