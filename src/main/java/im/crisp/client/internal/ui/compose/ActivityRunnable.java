package im.crisp.client.internal.ui.compose;

/**
 * Kind 0 applies the reset on the owner; any other kind applies the reconnected state.
 */
public final class ActivityRunnable implements Runnable {

    public final int kind;
    public final AlertDialogFragment$1 owner;

    public ActivityRunnable(AlertDialogFragment$1 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AlertDialogFragment$1.applyReset(owner);
                return;
            default:
                AlertDialogFragment$1.applyReconnected(owner);
        }
    }
}
