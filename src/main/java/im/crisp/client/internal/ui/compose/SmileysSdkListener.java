/*
 * Receives SocketManager events on behalf of one SmileysFragment. Of the listener callbacks, only
 * onSessionState has a body, and it queues a refresh of that fragment on the UI thread. The
 * refresh travels through MultiRunnable kind 2, dispatchRefresh, refreshFragment and
 * SmileysFragment.refreshFrom. The fragment adds this listener in onStart and removes it in
 * onStop.
 */
package im.crisp.client.internal.ui.compose;

import android.app.Activity;

import androidx.annotation.NonNull;

import im.crisp.client.internal.chat.ChatMessage;
import im.crisp.client.internal.data.SocketManager;
import im.crisp.client.internal.events.data.incoming.MessageEvent;
import im.crisp.client.internal.network.socket.event.Session;
import im.crisp.client.internal.events.data.incoming.SessionEvent;
import im.crisp.client.internal.events.data.incoming.SessionState;
import im.crisp.client.internal.events.data.incoming.StateEvent;
import im.crisp.client.internal.events.data.incoming.UserEvent;
import im.crisp.client.internal.model.ChatEvent;
import im.crisp.client.internal.data.content.GalleryItem;
import im.crisp.client.internal.model.content.ReadMessage;
import im.crisp.client.internal.utils.ChatUtils;

import java.util.List;

class SmileysSdkListener implements SocketManager.Listener {

    /**
     * Reference to the owning fragment. onSessionState reads the fragment's activity on each call
     * instead of keeping its own copy.
     */
    public final SmileysFragment fragment;

    public SmileysSdkListener(SmileysFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnect() {
    }

    @Override
    public void onAvailabilityChanged(boolean isAvailable) {
    }

    @Override
    public void onGalleryItem(GalleryItem galleryItem) {
    }

    @Override
    public void onReadMessage(@NonNull final ReadMessage readMessage) {
    }

    @Override
    public void onMarkingsChanged(@NonNull final List<Long> markings) {
    }

    @Override
    public void onMessageAdded(@NonNull final ChatMessage message) {
    }

    @Override
    public void onChatEvent(@NonNull final ChatEvent.Type type) {
    }

    @Override
    public void onMessageUpdated(@NonNull final ChatMessage message) {
    }

    @Override
    public void onMessageRemoved(@NonNull final ChatMessage message) {
    }

    @Override
    public void onMessageSent(@NonNull ChatMessage message) {
    }

    @Override
    public void onMessageReceived(@NonNull ChatMessage message) {
    }

    @Override
    public void onMessageFailed(@NonNull ChatMessage message) {
    }

    @Override
    public void onError(@NonNull final Throwable error) {
    }

    @Override
    public void onSessionState(@NonNull final SessionState session) {
        // getActivity() returns null when the fragment is not attached. In that case the event is
        // dropped and no refresh is queued.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            // runOnUiThread runs the task immediately when called on the main thread and otherwise
            // posts it to that thread's queue. Either way, the fragment is touched only on the
            // main thread. Kind 2 makes MultiRunnable call dispatchRefresh with this listener.
            activity.runOnUiThread(new MultiRunnable(this, 2));
        }
    }

    @Override
    public void onMessageEvent(@NonNull final MessageEvent message) {
    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public void onReconnect() {
    }

    @Override
    public void onUserEvent(@NonNull final UserEvent user) {
    }

    @Override
    public void onStateEvent(@NonNull StateEvent event) {
    }

    @Override
    public void onChatUtils(@NonNull ChatUtils message) {
    }

    @Override
    public void onSessionEvent(@NonNull final SessionEvent session) {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onSession(@NonNull final Session session) {
    }

    /**
     * Static bridge into the private refreshFragment. It is called from MultiRunnable kind 2 and
     * throws NullPointerException for a null listener.
     */
    public static void dispatchRefresh(SmileysSdkListener listener) {
        listener.refreshFragment();
    }

    /**
     * Passes the stored fragment to SmileysFragment.refreshFrom, which runs its refresh().
     */
    private void refreshFragment() {
        SmileysFragment.refreshFrom(fragment);
    }
}
