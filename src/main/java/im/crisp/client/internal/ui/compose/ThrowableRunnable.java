package im.crisp.client.internal.ui.compose;

import android.app.Activity;

import im.crisp.client.internal.events.data.incoming.Session;
import im.crisp.client.internal.model.ChatEvent;

/**
 * Both owner and argument are cast by kind. Kind 0 takes AlertDialogFragment$1 with Throwable, 1
 * takes ComposeSdkListener with Session, and 2 takes ChatHeaderFragment$1 with Activity. Anything
 * else takes MessageListFragment$1 with ChatEvent.Type.
 */
public final class ThrowableRunnable implements Runnable {

    public final int kind;
    public final Object owner;
    public final Object argument;

    public ThrowableRunnable(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AlertDialogFragment$1.applyError((AlertDialogFragment$1) owner, (Throwable) argument);
                return;
            case 1:
                ComposeSdkListener.onUploadError((ComposeSdkListener) owner, (Session) argument);
                return;
            case 2:
                ChatHeaderFragment$1.updateHeader((ChatHeaderFragment$1) owner, (Activity) argument);
                return;
            default:
                MessageListFragment$1.applyChatEvent((MessageListFragment$1) owner, (ChatEvent.Type) argument);
        }
    }
}
