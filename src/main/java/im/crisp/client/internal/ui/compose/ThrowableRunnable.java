package im.crisp.client.internal.ui.compose;

import android.app.Activity;

import im.crisp.client.internal.data.SocketManager;
import im.crisp.client.internal.model.MessageUpdates;
import im.crisp.client.internal.network.socket.event.Session;

/**
 * Both owner and argument are cast by kind. Kind 0 takes AlertDialogSdkListener with Throwable, 1
 * takes ComposeSdkListener with Session, and 2 takes ChatHeaderFragment with Activity. Anything
 * else takes a SocketManager.Listener with MessageUpdates.Update.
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
                AlertDialogSdkListener.applyError((AlertDialogSdkListener) owner, (Throwable) argument);
                return;
            case 1:
                ((ComposeSdkListener) owner).onSessionData((Session) argument);
                return;
            case 2:
                ((ChatHeaderFragment) owner).bindHeader((Activity) argument, null);
                return;
            default:
                ((SocketManager.Listener) owner).onMessageUpdate((MessageUpdates.Update) argument);
        }
    }
}
