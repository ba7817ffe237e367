/*
 * Packages one of three dialog-related static calls as a Runnable on an untyped target.
 */
package im.crisp.client.internal.ui.compose;

/**
 * The target type depends on kind: 0 is AlertDialogFragment, 1 is AlertDialogSdkListener, and
 * anything else is AlertDialogProgress.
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
        // Each case returns after its call, so exactly one runs. Kind 0 dismisses the dialog, kind
        // 1 applies the disconnected state to the listener, and the default hides the progress.
        // The target is cast at run time, so a mismatch throws ClassCastException there.
        switch (kind) {
            case 0:
                AlertDialogSdkListener.dismissDialog((AlertDialogFragment) target);
                return;
            case 1:
                AlertDialogSdkListener.applyDisconnected((AlertDialogSdkListener) target);
                return;
            default:
                AlertDialogProgress.hideProgress((AlertDialogProgress) target);
        }
    }
}
