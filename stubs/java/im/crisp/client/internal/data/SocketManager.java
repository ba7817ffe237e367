// Stands in for the chat SDK's engine, its socket client and event bus (data.SocketManager; also named network.EventBus, events.EventBus and d.b_2 in its callers), talking to the in-process ChatServer.
package im.crisp.client.internal.data;

import im.crisp.client.internal.chat.ChatMessage;
import im.crisp.client.internal.chat.Connection;
import im.crisp.client.internal.chat.content.EnterContent;
import im.crisp.client.internal.chat.content.FileContent;
import im.crisp.client.internal.core.CrispSessionManager;
import im.crisp.client.internal.data.model.event.CampaignsData;
import im.crisp.client.internal.data.model.event.CaptchaData;
import im.crisp.client.internal.data.model.event.ChatLockState;
import im.crisp.client.internal.data.model.event.OperatorData;
import im.crisp.client.internal.data.model.event.UploadAuthorization;
import im.crisp.client.internal.data.model.file.Attachment;
import im.crisp.client.internal.error.CrispException;
import im.crisp.client.internal.model.MessageUpdates;
import im.crisp.client.internal.model.media.GalleryEvent;
import im.crisp.client.internal.data.content.GalleryItem;
import im.crisp.client.internal.network.NetworkManager;
import im.crisp.client.internal.network.socket.event.ConnectionEvent;
import im.crisp.client.internal.network.socket.event.OperatorEvent;
import im.crisp.client.internal.network.socket.event.Session;
import im.crisp.client.internal.network.socket.event.TypingEvent;
import im.crisp.client.internal.network.socket.event.VisitorEvent;
import im.crisp.client.internal.network.socket.event.WebsiteData;
import im.crisp.client.internal.utils.ChatUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The chat's connection to its server. Requests and events run on one "socket" thread, so
 * listeners are called off the main thread, as from a real socket.
 */
public final class SocketManager implements NetworkManager.ConnectivityListener {

    /**
     * The chat's events. Its screens were written against several names for one event: the
     * server calls the first name, whose default hands the event on to the others, so a listener
     * overrides whichever name it uses.
     */
    public interface Listener {
        // connection
        default void onConnected() {}

        default void onDisconnected() {}

        default void onConnectionStateChanged(Connection.State state) {
            onConnectionEvent(new ConnectionEvent(state));
        }

        default void onConnectionEvent(ConnectionEvent connectionEvent) {}

        default void onFailure(Throwable t) {
            onError(t);
        }

        default void onError(Throwable e) {}

        // session
        default void onSessionJoined() {}

        default void onSessionReset() {}

        default void onSessionData(Session session) {
            onSession(session);
            onSessionState(new im.crisp.client.internal.events.data.incoming.SessionState());
        }

        default void onSession(Session session) {}

        default void onWebsite(WebsiteData websiteData) {}

        default void onChatLockChanged(ChatLockState lockState) {}

        default void onOperator(OperatorData operator) {}

        default void onOperatorEvent(OperatorEvent operatorEvent) {}

        default void onVisitorEvent(VisitorEvent visitorEvent) {}

        default void onTypingEvent(TypingEvent typingEvent) {}

        default void onCampaigns(CampaignsData campaignsData) {}

        default void onCaptcha(CaptchaData captchaData) {}

        // messages
        default void onMessageSent(ChatMessage message) {}

        default void onMessageFailed(ChatMessage message) {}

        default void onMessageReceived(ChatMessage message) {
            onMessage(message);
        }

        default void onMessage(ChatMessage message) {}

        default void onMessageRead(ChatMessage message) {}

        default void onMessageUpdated(ChatMessage message) {
            onMessageChanged(message);
        }

        default void onMessageChanged(ChatMessage message) {}

        default void onMessageUpdate(MessageUpdates.Update update) {}

        default void onMessageDeleted(ChatMessage message) {}

        default void onMessageRemoved(ChatMessage message) {}

        default void onUserIdsChanged(List<Long> userIds) {
            onIds(userIds);
        }

        default void onIds(List<Long> ids) {}

        // compose box and media
        default void onSmileyPickerToggled(boolean available) {
            onFlag(available);
        }

        default void onFlag(boolean flag) {}

        default void onSmileySelected(ChatUtils smiley) {
            onChatUtils(smiley);
        }

        default void onChatUtils(ChatUtils chatUtils) {}

        default void onEnterContent(EnterContent enterData) {}

        default void onUploadAuthorized(UploadAuthorization authorization) {}

        default void onFileContent(FileContent uploadData) {}

        default void onGalleryEvent(GalleryEvent galleryEvent) {}

        default void onGalleryItem(GalleryItem galleryItem) {}

        default void onClear() {}

        default void onPause() {}

        default void onResume() {}

        default void onEnd() {}

        // the smiley grid's names for the events above (it overrides them as no-ops, but for onSessionState)
        default void onConnect() {}

        default void onDisconnect() {}

        default void onReconnect() {}

        default void onReset() {}

        default void onAvailabilityChanged(boolean isAvailable) {}

        default void onReadMessage(im.crisp.client.internal.model.content.ReadMessage readMessage) {}

        default void onMarkingsChanged(List<Long> markings) {}

        default void onMessageAdded(ChatMessage message) {}

        default void onChatEvent(im.crisp.client.internal.model.ChatEvent.Type type) {}

        default void onSessionState(im.crisp.client.internal.events.data.incoming.SessionState session) {}

        default void onMessageEvent(im.crisp.client.internal.events.data.incoming.MessageEvent message) {}

        default void onUserEvent(im.crisp.client.internal.events.data.incoming.UserEvent user) {}

        default void onStateEvent(im.crisp.client.internal.events.data.incoming.StateEvent event) {}

        default void onSessionEvent(im.crisp.client.internal.events.data.incoming.SessionEvent session) {}

        // the helpdesk dialog's names for the events above (it overrides them as no-ops), and its search answers
        default void a() {}

        default void b() {}

        default void c() {}

        default void d() {}

        default void a(ChatMessage message) {}

        default void b(ChatMessage message) {}

        default void c(ChatMessage message) {}

        default void d(ChatMessage message) {}

        default void e(ChatMessage message) {}

        default void f(ChatMessage message) {}

        default void a(boolean enabled) {}

        default void a(List<Long> ids) {}

        default void a(Throwable error) {}

        default void a(ChatUtils smiley) {}

        default void a(Session session) {}

        default void a(im.crisp.client.internal.b.a.a_2 data) {}

        default void a(im.crisp.client.internal.b.a.e_2 data) {}

        default void a(im.crisp.client.internal.b.j_2.a_2 data) {}

        default void a(im.crisp.client.internal.d.a.a.a_2 packet) {}

        default void a(im.crisp.client.internal.d.a.a.e_2 packet) {}

        default void a(im.crisp.client.internal.d.a.a.l_2 packet) {}

        /** The helpdesk's suggestion for the query searched. */
        default void onHelpdeskSuggestion(im.crisp.client.internal.data.model.helpdesk.HelpdeskSuggestion suggestion) {}

        /** The helpdesk articles found for the query searched. */
        default void onHelpdeskResults(im.crisp.client.internal.data.model.helpdesk.HelpdeskSearchResults results) {}
    }

    private static final SocketManager instance = new SocketManager();

    private final ExecutorService socket = Executors.newSingleThreadExecutor(runnable -> {
        final Thread thread = new Thread(runnable, "crisp-socket");
        thread.setDaemon(true);
        return thread;
    });
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final ChatServer server = ChatServer.getInstance();
    /** Whether the smiley picker shows. */
    private volatile boolean smileyPickerShown;

    /** Uploads asked for while not joined (socket thread only). */
    private final List<Attachment> pendingUploads = new java.util.ArrayList<>();
    /** Whether a chat screen wants the connection (socket thread only). */
    private boolean wanted;
    /** The joined session, null while disconnected. */
    private volatile String sessionId;

    private SocketManager() {
        server.setClient((session, message) -> socket.execute(() -> {
            if (session.equals(sessionId)) {
                CrispSessionManager.getInstance().addMessage(message);
                for (Listener listener : listeners) {
                    listener.onMessageReceived(message);
                }
            }
        }));
    }

    public static SocketManager getInstance() {
        return instance;
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Joins the configured website's session, and joins again whenever the network returns. */
    public void connect() {
        NetworkManager.addListener(this);
        socket.execute(() -> {
            wanted = true;
            join();
        });
    }

    public void disconnect() {
        NetworkManager.removeListener(this);
        socket.execute(() -> {
            wanted = false;
            leave();
        });
    }

    public boolean isConnected() {
        return sessionId != null;
    }

    @Override
    public void onConnected() {
        socket.execute(() -> {
            if (wanted) {
                join();
            }
        });
    }

    @Override
    public void onDisconnected() {
        socket.execute(this::leave);
    }

    private void join() {
        if (sessionId != null) {
            return;
        }
        final String websiteId;
        try {
            websiteId = NetworkManager.getWebsiteId();
        } catch (CrispException e) {
            fail(e);
            return;
        }
        if (!NetworkManager.hasNetworkConnection()) {
            fail(new IOException("No network connectivity"));
            return;
        }
        final CrispSessionManager store = CrispSessionManager.getInstance();
        final Session known = store.getSession();
        final ChatServer.SessionRecord joined = server.join(websiteId, known != null ? known.getId() : null);
        if (joined == null) {
            fail(new CrispException("Unknown website: " + websiteId, null));
            return;
        }
        final Session session = joined.getSession();
        final WebsiteData website = joined.getWebsite();
        sessionId = session.getId();
        store.join(website, session, joined.getMessages());
        reportState(Connection.State.CONNECTED);
        for (Listener listener : listeners) {
            listener.onWebsite(website);
            listener.onSessionData(session);
            listener.onSessionJoined();
        }
        authorizeUploads();
    }

    private void leave() {
        if (sessionId == null) {
            return;
        }
        server.leave(sessionId);
        sessionId = null;
        reportState(Connection.State.DISCONNECTED);
    }

    private void fail(Throwable error) {
        for (Listener listener : listeners) {
            listener.onFailure(error);
        }
        reportState(Connection.State.DISCONNECTED);
    }

    private void reportState(Connection.State state) {
        for (Listener listener : listeners) {
            if (state == Connection.State.CONNECTED) {
                listener.onConnected();
            } else {
                listener.onDisconnected();
            }
            listener.onConnectionStateChanged(state);
        }
    }

    /**
     * Sends a message: the server acknowledges it with onMessageSent (this same instance), or, when
     * not connected, onMessageFailed.
     */
    public void sendMessage(ChatMessage message) {
        socket.execute(() -> {
            final String session = sessionId;
            final boolean sent = session != null && server.receive(session, message);
            message.setFailed(!sent);
            for (Listener listener : listeners) {
                if (sent) {
                    listener.onMessageSent(message);
                } else {
                    listener.onMessageFailed(message);
                }
            }
        });
    }

    /** Tells the server what the visitor is typing (composing), or that they stopped. */
    public void sendComposeState(String excerpt, boolean composing) {
        socket.execute(() -> {
            final String session = sessionId;
            if (session != null) {
                server.compose(session, composing ? excerpt : null);
            }
        });
    }

    /**
     * Keeps the attachment as the pending one and asks the server to authorize its upload; the
     * answer comes through onUploadAuthorized, once the session is joined.
     * @return true: the request is queued.
     */
    public boolean requestUpload(Attachment attachment) {
        CrispSessionManager.getInstance().setAttachment(attachment);
        socket.execute(() -> {
            pendingUploads.add(attachment);
            authorizeUploads();
        });
        return true;
    }

    private void authorizeUploads() {
        while (sessionId != null && !pendingUploads.isEmpty()) {
            final Attachment attachment = pendingUploads.remove(0);
            final UploadAuthorization authorization = server.authorizeUpload(sessionId, attachment.getId(), attachment.getName());
            for (Listener listener : listeners) {
                listener.onUploadAuthorized(authorization);
            }
        }
    }

    /**
     * Shows the smiley picker if hidden, hides it if shown; the listeners hear
     * onSmileyPickerToggled(available), false telling that no picker could be shown.
     */
    public void toggleSmileyPicker(boolean available) {
        if (available) {
            smileyPickerShown = !smileyPickerShown;
        }
        socket.execute(() -> {
            for (Listener listener : listeners) {
                listener.onSmileyPickerToggled(available);
            }
        });
    }

    public boolean isSmileyPickerShown() {
        return smileyPickerShown;
    }

    /** Hides the smiley picker (its backdrop was tapped): the listeners hear onEnterContent. */
    public void setSmileyPickerShown(boolean shown) {
        smileyPickerShown = shown;
        socket.execute(() -> {
            for (Listener listener : listeners) {
                listener.onEnterContent(new EnterContent());
            }
        });
    }

    /** A smiley was chosen in the picker, which closes: the listeners hear onSmileySelected. */
    public void selectSmiley(ChatUtils smiley) {
        smileyPickerShown = false;
        socket.execute(() -> {
            for (Listener listener : listeners) {
                listener.onSmileySelected(smiley);
            }
        });
    }

    /** Sends the visitor's choice on a picker; the server's updated picker comes back through onMessageUpdated. */
    public void sendPickerChoice(im.crisp.client.internal.data.content.PickerMessage picker, im.crisp.client.internal.data.content.PickerMessage.PickerOption option) {
        socket.execute(() -> {
            final String session = sessionId;
            final ChatMessage message = session != null ? server.choosePickerOption(session, picker.getId(), option.getValue()) : null;
            if (message != null) {
                for (Listener listener : listeners) {
                    listener.onMessageUpdated(message);
                }
            }
        });
    }

    /** Searches the website's helpdesk: the listeners get its suggestion, then the articles found. */
    public void searchHelpdesk(String query) {
        socket.execute(() -> {
            final String websiteId;
            try {
                websiteId = NetworkManager.getWebsiteId();
            } catch (CrispException e) {
                fail(e);
                return;
            }
            final im.crisp.client.internal.data.model.helpdesk.HelpdeskSearchResults results = server.searchHelpdesk(websiteId, query);
            final im.crisp.client.internal.data.model.helpdesk.HelpdeskSuggestion suggestion = new im.crisp.client.internal.data.model.helpdesk.HelpdeskSuggestion(
                    ChatServer.suggest(query, results));
            for (Listener listener : listeners) {
                listener.onHelpdeskSuggestion(suggestion);
                listener.onHelpdeskResults(results);
            }
        });
    }

    /** Keeps a message shown in the chat in its session, without delivering it to the listeners again. */
    public void post(ChatMessage message) {
        CrispSessionManager.getInstance().addMessage(message);
    }

    /** Waits until the socket thread has handled what was asked of it so far. */
    public void flush() {
        try {
            socket.submit(() -> {}).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }
}
