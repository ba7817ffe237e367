/*
 * Packages one of four update calls as a Runnable on an untyped target. SmileysSdkListener posts
 * kind 2 to the UI thread to start a refresh of its SmileysFragment.
 */
package im.crisp.client.internal.ui.compose;

/**
 * The target type depends on kind: 0 is AlertDialogSdkListener, 1 is AlertDialogFragment, 2 is
 * SmileysSdkListener, and anything else is ComposeFragment.
 */
public final class MultiRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public MultiRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each case casts the target to the type listed for its kind before calling. A wrong
        // pairing therefore throws ClassCastException when the Runnable runs, not when it is
        // built. Values above 2 and negatives all reach ComposeFragment.resetUploadState.
        switch (kind) {
            case 0:
                AlertDialogSdkListener.applyConnected((AlertDialogSdkListener) target);
                return;
            case 1:
                AlertDialogSdkListener.resetDialog((AlertDialogFragment) target);
                return;
            case 2:
                SmileysSdkListener.dispatchRefresh((SmileysSdkListener) target);
                return;
            default:
                ((ComposeFragment) target).resetUploadState();
        }
    }
}
