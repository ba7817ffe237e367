/*
 * Delivers a ChatMessage to one of two SocketManager.Listener callbacks as a Runnable. The owner
 * and the message are fixed at construction.
 */
package im.crisp.client.internal.ui.compose;

import im.crisp.client.internal.chat.ChatMessage;
import im.crisp.client.internal.data.SocketManager;

public final class MessageRunnable implements Runnable {

    public final int kind;
    public final ChatMessage message;
    public final SocketManager.Listener owner;

    public MessageRunnable(SocketManager.Listener owner, ChatMessage message, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        // Kind 0 reports the message as removed. Any other value, not just 1, reports it as sent.
        switch (kind) {
            case 0:
                owner.onMessageRemoved(message);
                return;
            default:
                owner.onMessageSent(message);
        }
    }
}
