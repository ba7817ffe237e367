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
import java.util.Locale;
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
        List<Article> helpdesk;
        Uploads uploads;
        List<String> operatorAvatars;
    }

    /** How many files a session may upload, and how large each may be (bytes). */
    private static final class Uploads {
        int quota;
        int sizeLimit;
    }

    /** A file uploaded to the server. */
    public static final class StoredFile {
        private final String name;
        private final String type;
        private final byte[] bytes;

        StoredFile(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public byte[] getBytes() {
            return bytes;
        }
    }

    /** An upload the server authorized and waits for. */
    private static final class PendingUpload {
        final String name;
        final int sizeLimit;

        PendingUpload(String name, int sizeLimit) {
            this.name = name;
            this.sizeLimit = sizeLimit;
        }
    }

    /** One helpdesk article of a website. */
    private static final class Article {
        String locale;
        String slug;
        String title;
        String body;
    }

    /** One visitor session, as the server keeps it. */
    public static final class SessionRecord {
        private final WebsiteData website;
        private final Session session;
        private final List<ChatMessage> messages = new ArrayList<>();
        private final List<String> composeStates = new ArrayList<>();
        private int uploadsAuthorized;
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

    /** The engine connected to this server, told of what the operators send. */
    interface Client {
        void received(String sessionId, ChatMessage message);
    }

    private static final ChatServer instance = new ChatServer();

    private Client client;

    private final Map<String, WebsiteRecord> websites = new HashMap<>();
    private final Map<String, SessionRecord> sessions = new HashMap<>();
    private final List<String> helpdeskQueries = new ArrayList<>();
    private final Map<String, PendingUpload> pendingUploads = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();

    private ChatServer() {
        try (Reader reader = new InputStreamReader(
                ChatServer.class.getResourceAsStream("/im/crisp/client/websites.json"), StandardCharsets.UTF_8)) {
            final String web = ChatWebServer.getInstance().getBaseUrl();
            for (WebsiteRecord record : new Gson().fromJson(reader, WebsiteRecord[].class)) {
                websites.put(record.id, record);
                if (record.settings.helpdesk != null) {
                    record.settings.helpdesk.url = web + "/helpdesk/" + record.id;
                }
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

    synchronized void setClient(Client client) {
        this.client = client;
    }

    /**
     * An operator's message to the session (a test acting as the operator); the visitor gets it if connected.
     * The website's first operator answers, and becomes the session's operator if it has none.
     */
    public void operatorSends(String sessionId, im.crisp.client.internal.chat.content.Content content) {
        final ChatMessage message = new ChatMessage(System.nanoTime(), false, content, System.currentTimeMillis());
        final Client to;
        synchronized (this) {
            final SessionRecord record = sessions.get(sessionId);
            if (record.session.getOperator() == null) {
                record.session.setOperator(record.website.operators.getAll().get(0));
            }
            record.messages.add(message);
            to = record.connected ? client : null;
        }
        if (to != null) {
            to.received(sessionId, message);
        }
    }

    /**
     * The visitor's choice on a picker of the session: the option is marked selected, once.
     * @return the picker's message, or null when there is no such open picker or option.
     */
    synchronized ChatMessage choosePickerOption(String sessionId, String pickerId, String value) {
        for (ChatMessage message : sessions.get(sessionId).messages) {
            if (message.getContent() instanceof im.crisp.client.internal.data.content.PickerMessage) {
                final im.crisp.client.internal.data.content.PickerMessage picker = (im.crisp.client.internal.data.content.PickerMessage) message.getContent();
                if (picker.getId().equals(pickerId) && !picker.isAnswered()) {
                    for (im.crisp.client.internal.data.content.PickerMessage.PickerOption option : picker.getOptions()) {
                        if (option.getValue().equals(value)) {
                            option.setSelected(true);
                            return message;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Authorizes an upload while the session's quota lasts: the file may then be PUT to the signed
     * URL, up to the website's size limit, and is served from the resource URL.
     */
    synchronized im.crisp.client.internal.data.model.event.UploadAuthorization authorizeUpload(String sessionId, String id, String name) {
        final SessionRecord record = sessions.get(sessionId);
        final WebsiteRecord website = websiteOf(record);
        final boolean allowed = record.uploadsAuthorized < website.uploads.quota;
        final ChatWebServer web = ChatWebServer.getInstance();
        if (allowed) {
            record.uploadsAuthorized++;
            pendingUploads.put(id, new PendingUpload(name, website.uploads.sizeLimit));
        }
        return new im.crisp.client.internal.data.model.event.UploadAuthorization(id, allowed, website.uploads.sizeLimit,
                web.fileUrl(id, name), web.signedUploadUrl(id));
    }

    /** Stores the body PUT for an authorized upload. @return the HTTP status: 200, 403 (not authorized) or 413 (too large). */
    synchronized int storeUpload(String id, byte[] body, String type) {
        final PendingUpload upload = pendingUploads.get(id);
        if (upload == null) {
            return 403;
        }
        if (body.length > upload.sizeLimit) {
            return 413;
        }
        pendingUploads.remove(id);
        files.put(id, new StoredFile(upload.name, type, body));
        return 200;
    }

    /** A file an operator attaches (a test acting as the operator). @return where it is served. */
    public synchronized java.net.URL storeFile(String name, String type, byte[] bytes) {
        final String id = UUID.randomUUID().toString();
        files.put(id, new StoredFile(name, type, bytes));
        return ChatWebServer.getInstance().fileUrl(id, name);
    }

    public synchronized StoredFile getFile(String id) {
        return files.get(id);
    }

    /** The avatar colour of a website (its theme colour) or of an operator who has a picture, else null. */
    synchronized Integer avatarColor(String kind, String id) {
        for (WebsiteRecord website : websites.values()) {
            final int color = android.graphics.Color.parseColor(website.website.settings.color) & 0xFFFFFF;
            if (kind.equals("website") && website.id.equals(id)) {
                return color;
            }
            if (kind.equals("operator") && website.operatorAvatars != null && website.operatorAvatars.contains(id)) {
                return (color + id.hashCode()) & 0xFFFFFF;
            }
        }
        return null;
    }

    private WebsiteRecord websiteOf(SessionRecord record) {
        for (WebsiteRecord website : websites.values()) {
            if (website.website == record.website) {
                return website;
            }
        }
        throw new IllegalStateException();
    }

    /** The website's helpdesk articles holding every word of the query (all of them for an empty one). */
    synchronized im.crisp.client.internal.data.model.helpdesk.HelpdeskSearchResults searchHelpdesk(String websiteId, String query) {
        helpdeskQueries.add(query);
        final List<im.crisp.client.internal.data.model.helpdesk.HelpdeskSearchResults.Article> found = new ArrayList<>();
        for (Article article : articles(websiteId)) {
            final String text = (article.title + " " + article.body).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
                all &= text.contains(word);
            }
            if (all) {
                found.add(new im.crisp.client.internal.data.model.helpdesk.HelpdeskSearchResults.Article(article.locale, article.slug, article.title));
            }
        }
        return new im.crisp.client.internal.data.model.helpdesk.HelpdeskSearchResults(found);
    }

    /** The title of the first article found if the query is its start, else "". */
    static String suggest(String query, im.crisp.client.internal.data.model.helpdesk.HelpdeskSearchResults results) {
        final String start = query.trim().toLowerCase(Locale.ROOT);
        if (!start.isEmpty()) {
            for (im.crisp.client.internal.data.model.helpdesk.HelpdeskSearchResults.Article article : results.getArticles()) {
                if (article.getTitle().toLowerCase(Locale.ROOT).startsWith(start)) {
                    return article.getTitle();
                }
            }
        }
        return "";
    }

    /** The helpdesk queries searched so far, in order. */
    public synchronized List<String> getHelpdeskQueries() {
        return new ArrayList<>(helpdeskQueries);
    }

    synchronized String helpdeskIndex(String websiteId) {
        final StringBuilder page = new StringBuilder("<html><body><h1>Help center</h1><ul>");
        for (Article article : articles(websiteId)) {
            page.append("<li><a href=\"").append(article.locale).append("/article/").append(article.slug)
                    .append("\">").append(article.title).append("</a></li>");
        }
        return page.append("</ul></body></html>").toString();
    }

    synchronized String helpdeskArticle(String websiteId, String locale, String slug) {
        for (Article article : articles(websiteId)) {
            if (article.locale.equals(locale) && article.slug.equals(slug)) {
                return "<html><body><h1>" + article.title + "</h1><p>" + article.body + "</p></body></html>";
            }
        }
        return null;
    }

    private List<Article> articles(String websiteId) {
        final WebsiteRecord website = websites.get(websiteId);
        return website != null && website.helpdesk != null ? website.helpdesk : new ArrayList<>();
    }

    public synchronized SessionRecord getSession(String sessionId) {
        return sessions.get(sessionId);
    }
}
