package im.crisp.client.internal.ui.compose;

import im.crisp.client.internal.model.ChatMessage;

/**
 * Applies one message change on the list listener. Kind 0 applies a removal; any other kind
 * applies it as sent.
 */
public final class MessageRunnable implements Runnable {

    public final int kind;
    public final ChatMessage message;
    public final MessageListFragment$1 owner;

    public MessageRunnable(MessageListFragment$1 owner, ChatMessage message, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MessageListFragment$1.applyMessageRemoved(owner, message);
                return;
            default:
                MessageListFragment$1.applyMessageSent(owner, message);
        }
    }
}
