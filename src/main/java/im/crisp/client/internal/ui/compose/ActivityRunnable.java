/*
 * Wraps one of two static AlertDialogSdkListener updates on a stored owner as a Runnable, with the
 * update picked by kind.
 */
package im.crisp.client.internal.ui.compose;

public final class ActivityRunnable implements Runnable {

    public final int kind;
    public final AlertDialogSdkListener owner;

    public ActivityRunnable(AlertDialogSdkListener owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Only kind 0 selects applyReset. Any other kind applies the reconnected state to the same
        // owner.
        switch (kind) {
            case 0:
                AlertDialogSdkListener.applyReset(owner);
                return;
            default:
                AlertDialogSdkListener.applyReconnected(owner);
        }
    }
}
