package im.crisp.client.internal.ui.compose;

/**
 * The target type depends on kind: 0 is AlertDialogFragment$1, 1 is AlertDialogFragment, 2 is
 * SmileysFragment$1, and anything else is ComposeFragment.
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
        switch (kind) {
            case 0:
                AlertDialogFragment$1.applyConnected((AlertDialogFragment$1) target);
                return;
            case 1:
                AlertDialogFragment$1.resetDialog((AlertDialogFragment) target);
                return;
            case 2:
                SmileysFragment$1.dispatchRefresh((SmileysFragment$1) target);
                return;
            default:
                ((ComposeFragment) target).resetUploadState();
        }
    }
}
