package im.crisp.client.internal.ui.compose;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import im.crisp.client.internal.chat.ChatMessage;
import im.crisp.client.internal.data.SocketManager;
import im.crisp.client.internal.model.content.ReadMessage;

/**
 * Both owner and argument are cast by kind. Kind 0 takes AlertDialogSdkListener with
 * FragmentActivity, 1 takes AlertDialogSdkListener with ReadMessage, and 2 takes
 * ChatHeaderFragment with Activity. Anything else takes a SocketManager.Listener with ChatMessage.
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
                AlertDialogSdkListener.applyFragmentState((AlertDialogSdkListener) owner, (FragmentActivity) argument);
                return;
            case 1:
                AlertDialogSdkListener.applyReadMessage((AlertDialogSdkListener) owner, (ReadMessage) argument);
                return;
            case 2:
                ((ChatHeaderFragment) owner).bindHeader((Activity) argument, null);
                return;
            default:
                ((SocketManager.Listener) owner).onMessageFailed((ChatMessage) argument);
        }
    }
}
