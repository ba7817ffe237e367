// Stands in for the chat SDK's server: an in-process chat server for the websites in websites.json, keeping each session's messages and what it was told. It makes up no operator replies.
package im.crisp.client.internal.data;

import com.google.gson.Gson;

import im.crisp.client.internal.chat.ChatMessage;
import im.crisp.client.internal.network.socket.event.Session;
import im.crisp.client.internal.network.socket.event.WebsiteData;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ChatServer {

    /** One website of the data file. */
    private static final class WebsiteRecord {
        String id;
        WebsiteData website;
        boolean online;
        long responseSeconds;
        long lastSeenMinutes;
        Session.Settings settings;
    }

    /** One visitor session, as the server keeps it. */
    public static final class SessionRecord {
        private final WebsiteData website;
        private final Session session;
        private final List<ChatMessage> messages = new ArrayList<>();
        private final List<String> composeStates = new ArrayList<>();
        private boolean connected;

        SessionRecord(WebsiteData website, Session session) {
            this.website = website;
            this.session = session;
        }

        public WebsiteData getWebsite() {
            return website;
        }

        public Session getSession() {
            return session;
        }

        public List<ChatMessage> getMessages() {
            synchronized (ChatServer.instance) {
                return new ArrayList<>(messages);
            }
        }

        /** The excerpts the visitor was composing, in order; null where they stopped. */
        public List<String> getComposeStates() {
            synchronized (ChatServer.instance) {
                return new ArrayList<>(composeStates);
            }
        }

        public boolean isConnected() {
            synchronized (ChatServer.instance) {
                return connected;
            }
        }
    }

    private static final ChatServer instance = new ChatServer();

    private final Map<String, WebsiteRecord> websites = new HashMap<>();
    private final Map<String, SessionRecord> sessions = new HashMap<>();

    private ChatServer() {
        try (Reader reader = new InputStreamReader(
                ChatServer.class.getResourceAsStream("/im/crisp/client/websites.json"), StandardCharsets.UTF_8)) {
            for (WebsiteRecord record : new Gson().fromJson(reader, WebsiteRecord[].class)) {
                websites.put(record.id, record);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ChatServer getInstance() {
        return instance;
    }

    /**
     * Resumes the given session of the website, or opens a new one.
     * @return null for an unknown website.
     */
    synchronized SessionRecord join(String websiteId, String sessionId) {
        final WebsiteRecord website = websites.get(websiteId);
        if (website == null) {
            return null;
        }
        SessionRecord record = sessionId != null ? sessions.get(sessionId) : null;
        if (record == null || record.website != website.website) {
            final long now = System.currentTimeMillis();
            final Session session = new Session(UUID.randomUUID().toString(), now, website.online,
                    new Session.Metrics(website.responseSeconds),
                    new Date(now - website.lastSeenMinutes * 60_000L), website.settings, null);
            record = new SessionRecord(website.website, session);
            sessions.put(session.getId(), record);
        }
        record.connected = true;
        return record;
    }

    synchronized void leave(String sessionId) {
        sessions.get(sessionId).connected = false;
    }

    /** @return whether the message reached the session. */
    synchronized boolean receive(String sessionId, ChatMessage message) {
        final SessionRecord record = sessions.get(sessionId);
        if (record == null || !record.connected) {
            return false;
        }
        record.messages.add(message);
        return true;
    }

    synchronized void compose(String sessionId, String excerpt) {
        sessions.get(sessionId).composeStates.add(excerpt);
    }

    public synchronized SessionRecord getSession(String sessionId) {
        return sessions.get(sessionId);
    }
}
