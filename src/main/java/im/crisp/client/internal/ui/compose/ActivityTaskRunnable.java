package im.crisp.client.internal.ui.compose;

import android.app.Activity;

import im.crisp.client.internal.model.ChatMessage;
import im.crisp.client.internal.model.content.ReadMessage;

/**
 * Both owner and argument are cast by kind. Kind 0 takes AlertDialogFragment$1 with
 * androidx.fragment.app.m_2, 1 takes AlertDialogFragment$1 with ReadMessage, and 2 takes
 * ChatHeaderFragment$1 with Activity. Anything else takes MessageListFragment$1 with ChatMessage.
 */
public final class ActivityTaskRunnable implements Runnable {

    public final int kind;
    public final Object owner;
    public final Object argument;

    public ActivityTaskRunnable(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AlertDialogFragment$1.applyFragmentState((AlertDialogFragment$1) owner, (androidx.fragment.app.m_2) argument);
                return;
            case 1:
                AlertDialogFragment$1.applyReadMessage((AlertDialogFragment$1) owner, (ReadMessage) argument);
                return;
            case 2:
                ChatHeaderFragment$1.refreshHeader((ChatHeaderFragment$1) owner, (Activity) argument);
                return;
            default:
                MessageListFragment$1.applyMessageFailed((MessageListFragment$1) owner, (ChatMessage) argument);
        }
    }
}
