/*
 * Holds an owner and an argument, both untyped, and forwards the argument to one of three
 * callbacks when run.
 */
package im.crisp.client.internal.ui.compose;

import im.crisp.client.internal.chat.ChatMessage;
import im.crisp.client.internal.data.SocketManager;
import im.crisp.client.internal.utils.ChatUtils;

/**
 * Kinds 0 and 1 need a SocketManager.Listener owner and a ChatMessage. Any other kind needs a
 * ComposeSdkListener owner and a ChatUtils argument.
 */
public final class PairRunnable implements Runnable {

    public final int kind;
    public final Object owner;
    public final Object argument;

    public PairRunnable(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 both target a SocketManager.Listener and differ only in the callback: 0
        // reports an updated message and 1 a received one. The default passes a ChatUtils value to
        // ComposeSdkListener.onSmileySelected. Every cast happens only when run() executes.
        switch (kind) {
            case 0:
                ((SocketManager.Listener) owner).onMessageUpdated((ChatMessage) argument);
                return;
            case 1:
                ((SocketManager.Listener) owner).onMessageReceived((ChatMessage) argument);
                return;
            default:
                ((ComposeSdkListener) owner).onSmileySelected((ChatUtils) argument);
        }
    }
}
