/*
 * Displays the conversation in a RecyclerView backed by a MessagesAdapter, which is built in
 * onAttach from the session manager's messages. onCreateView attaches that adapter and scrolls to
 * the end. While the fragment is started, a socket listener forwards message, update, read-id and
 * status events to handlers posted on the UI thread, and each handler changes the adapter. New
 * messages also scroll the list to the bottom, and messages sent locally are posted through
 * SocketManager after they are shown. onDetach clears the adapter, after which every handler
 * returns without doing anything.
 */
package im.crisp.client.internal.ui.compose;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.chat.ChatMessage;
import im.crisp.client.internal.core.CrispSessionManager;
import im.crisp.client.internal.data.SocketManager;
import im.crisp.client.internal.model.MessageUpdates;
import im.crisp.client.internal.model.media.GalleryEvent;
import im.crisp.client.internal.data.content.GalleryItem;
import im.crisp.client.internal.network.socket.event.ConnectionEvent;
import im.crisp.client.internal.network.socket.event.OperatorEvent;
import im.crisp.client.internal.network.socket.event.Session;
import im.crisp.client.internal.network.socket.event.TypingEvent;
import im.crisp.client.internal.network.socket.event.VisitorEvent;
import im.crisp.client.internal.network.socket.event.WebsiteData;
import im.crisp.client.internal.ui.adapter.message.MessagesAdapter;
import im.crisp.client.internal.utils.ChatUtils;

import java.util.List;

public final class MessagesFragment extends Fragment {
    /**
     * Set in onAttach and nulled in onDetach; every handler checks it for null before touching the
     * list.
     */
    private MessagesAdapter messagesAdapter;
    private RecyclerView messagesList;

    /**
     * Each active callback moves its work to the UI thread, because adapter and list changes must
     * run there. A null activity means the fragment is detached, and the event is dropped.
     */
    private final SocketManager.Listener eventListener = new SocketManager.Listener() {
        @Override
        public void onGalleryEvent(GalleryEvent galleryEvent) {

        }

        @Override
        public void onGalleryItem(GalleryItem galleryItem) {

        }

        @Override
        public void onMessage(ChatMessage message) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(
                    () -> handleAddAndScroll(message)
            );
        }

        @Override
        public void onMessageUpdate(MessageUpdates.Update update) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(
                    () -> handleUpdate(update)
            );
        }

        @Override
        public void onVisitorEvent(VisitorEvent visitorEvent) {

        }

        @Override
        public void onOperatorEvent(OperatorEvent operatorEvent) {

        }

        @Override
        public void onTypingEvent(TypingEvent typingEvent) {

        }

        @Override
        public void onConnectionEvent(ConnectionEvent connectionEvent) {

        }

        @Override
        public void onSession(Session session) {

        }

        @Override
        public void onWebsite(WebsiteData websiteData) {

        }

        @Override
        public void onChatUtils(ChatUtils chatUtils) {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onIds(List<Long> ids) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(
                    () -> handleIds(ids)
            );
        }

        @Override
        public void onFlag(boolean flag) {

        }

        @Override
        public void onClear() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onEnd() {

        }

        // A locally sent message is added to the list and scrolled into view first, and only then
        // passed to SocketManager.post.
        @Override
        public void onMessageSent(ChatMessage message) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(
                    () -> handleAddAndPost(message)
            );
        }

        // A deletion goes to changeMessage rather than removeMessage, so the message is not taken
        // out of the list here; only onMessageRemoved removes it.
        @Override
        public void onMessageDeleted(ChatMessage message) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(
                    () -> handleChange(message)
            );
        }

        @Override
        public void onMessageRemoved(ChatMessage message) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(
                    () -> handleRemove(message)
            );
        }

        // A changed message goes to replaceMessage, while a failed send goes to markFailed.
        @Override
        public void onMessageChanged(ChatMessage message) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(
                    () -> handleReplace(message)
            );
        }

        @Override
        public void onMessageFailed(ChatMessage message) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(
                    () -> handleMarkFailed(message)
            );
        }

        private void handleAddAndScroll(ChatMessage message) {
            if (messagesAdapter == null) {
                return;
            }
            messagesAdapter.addMessage(message);
            scrollToBottom();
        }

        private void handleRemove(ChatMessage message) {
            if (messagesAdapter == null) {
                return;
            }
            messagesAdapter.removeMessage(message);
        }

        private void handleChange(ChatMessage message) {
            if (messagesAdapter == null) {
                return;
            }
            messagesAdapter.changeMessage(message);
        }

        // Same order as onMessageSent: the message is shown, then scrolled to, then posted.
        private void handleAddAndPost(ChatMessage message) {
            if (messagesAdapter == null) {
                return;
            }
            messagesAdapter.addMessage(message);
            scrollToBottom();
            SocketManager.getInstance().post(message);
        }

        private void handleReplace(ChatMessage message) {
            if (messagesAdapter == null) {
                return;
            }
            messagesAdapter.replaceMessage(message);
        }

        private void handleMarkFailed(ChatMessage message) {
            if (messagesAdapter == null) {
                return;
            }
            messagesAdapter.markFailed(message);
        }

        private void handleIds(List<Long> ids) {
            if (messagesAdapter == null) {
                return;
            }
            messagesAdapter.markRead(ids);
        }

        // An update is applied only when the adapter reports a pending index; -1 means there is
        // none, and the update is dropped. The position is read before applyUpdate and the list
        // scrolls to it afterwards, so a pending index of 7 brings row 7 into view.
        private void handleUpdate(MessageUpdates.Update update) {
            if (messagesAdapter == null) {
                return;
            }
            int pos = messagesAdapter.getPendingIndex();
            if (pos != -1) {
                messagesAdapter.applyUpdate(update);
                messagesList.scrollToPosition(pos);
            }
        }
    };

    /**
     * The last index is the item count minus one, so a list of 12 messages scrolls to position 11.
     */
    private void scrollToBottom() {
        if (messagesAdapter != null) {
            messagesList.scrollToPosition(messagesAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The adapter is created on attach, before any view exists, so it already holds the
        // session's messages when onCreateView attaches it.
        this.messagesAdapter = new MessagesAdapter(context, CrispSessionManager.getInstance().getMessages());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.crisp_fragment_messages, container, false);
        messagesList = view.findViewById(R.id.crisp_fragment_messages);
        // onAttach always runs before onCreateView, so the adapter set here is the one built from
        // the session messages.
        messagesList.setAdapter(messagesAdapter);
        scrollToBottom();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the adapter turns late UI-thread handlers into no-ops. The list is null if no
        // view was ever created.
        if (messagesList != null) {
            messagesList.setAdapter(null);
        }
        messagesAdapter = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is active only between onStart and onStop, and events that arrive while the
        // fragment is stopped are not delivered to this list.
        SocketManager.getInstance().addListener(eventListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        SocketManager.getInstance().removeListener(eventListener);
    }
}
