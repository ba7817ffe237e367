package im.crisp.client.internal.ui.compose;

/**
 * The target type depends on kind: 0 is AlertDialogFragment, 1 is AlertDialogFragment$1, and
 * anything else is AlertDialogFragment$2.
 */
public final class IndexedRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public IndexedRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AlertDialogFragment$1.dismissDialog((AlertDialogFragment) target);
                return;
            case 1:
                AlertDialogFragment$1.applyDisconnected((AlertDialogFragment$1) target);
                return;
            default:
                AlertDialogFragment$2.hideProgress((AlertDialogFragment$2) target);
        }
    }
}
