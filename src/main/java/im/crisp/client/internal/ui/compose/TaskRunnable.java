/*
 * Runs one of three UI updates on an untyped target that is cast by kind.
 */
package im.crisp.client.internal.ui.compose;

public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AlertDialogSdkListener.refreshDialog((AlertDialogFragment) target);
                return;
            // Kind 1 calls hideUploadProgress on the fragment field of a ComposeSdkListener. The
            // default calls the same method on a ComposeFragment target directly. Kind 0 refreshes
            // an AlertDialogFragment.
            case 1:
                ((ComposeSdkListener) target).fragment.hideUploadProgress();
                return;
            default:
                ((ComposeFragment) target).hideUploadProgress();
        }
    }
}
