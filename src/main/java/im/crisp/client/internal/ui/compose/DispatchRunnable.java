/*
 * Runs one of two fragment actions on an untyped target, which is cast by kind.
 */
package im.crisp.client.internal.ui.compose;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 0 expects a MediaSelectionFragment and reapplies its theme. Any other kind expects
        // a ComposeFragment and switches it into the uploading state.
        switch (kind) {
            case 0:
                ((MediaSelectionFragment) target).applyTheme();
                return;
            default:
                ((ComposeFragment) target).setUploadingState(true);
        }
    }
}
