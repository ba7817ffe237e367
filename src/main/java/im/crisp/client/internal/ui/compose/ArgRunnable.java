/*
 * Delivers one SocketManager.Listener callback through a Runnable. The argument is held as an
 * Object and cast only when run.
 */
package im.crisp.client.internal.ui.compose;

import im.crisp.client.internal.chat.ChatMessage;
import im.crisp.client.internal.data.SocketManager;

import java.util.List;

public final class ArgRunnable implements Runnable {

    public final int kind;
    public final Object argument;
    public final SocketManager.Listener owner;

    public ArgRunnable(SocketManager.Listener owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Kind 0 casts the argument to ChatMessage for onMessageReceived. Any other kind treats it
        // as a List of Long for onUserIdsChanged. An argument of the wrong class throws
        // ClassCastException when run() executes, not at construction.
        switch (kind) {
            case 0:
                owner.onMessageReceived((ChatMessage) argument);
                return;
            default:
                owner.onUserIdsChanged((List<Long>) argument);
        }
    }
}
