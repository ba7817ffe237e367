package im.crisp.client.internal.ui.compose;

import im.crisp.client.internal.model.ChatMessage;

import java.util.List;

/**
 * Kind 0 expects a ChatMessage argument; any other kind expects a List of markings. A mismatch
 * throws ClassCastException.
 */
public final class ArgRunnable implements Runnable {

    public final int kind;
    public final Object argument;
    public final MessageListFragment$1 owner;

    public ArgRunnable(MessageListFragment$1 owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MessageListFragment$1.applyMessageReceived(owner, (ChatMessage) argument);
                return;
            default:
                MessageListFragment$1.applyMarkings(owner, (List) argument);
        }
    }
}
