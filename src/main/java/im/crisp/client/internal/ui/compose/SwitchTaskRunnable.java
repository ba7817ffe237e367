/*
 * Packages one of five calls as a Runnable on an untyped target whose type is fixed by kind.
 */
package im.crisp.client.internal.ui.compose;

/**
 * The target type depends on kind: 0 is AlertDialogFragment, 1 is AlertDialogSdkListener, 2 is
 * AlertDialogProgress, 3 is ComposeSdkListener, and anything else is GalleryRefresher.
 */
public final class SwitchTaskRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public SwitchTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each case returns after its call, so exactly one runs. Kinds above 3 and negative kinds
        // all reach GalleryRefresher.refreshGallery, and a target of the wrong class throws
        // ClassCastException at run time.
        switch (kind) {
            case 0:
                AlertDialogSdkListener.updateDialog((AlertDialogFragment) target);
                return;
            case 1:
                AlertDialogSdkListener.applySessionLoaded((AlertDialogSdkListener) target);
                return;
            case 2:
                AlertDialogProgress.showProgress((AlertDialogProgress) target);
                return;
            // Sets ignoreCheckChange on the ComposeSdkListener's fragment before unchecking
            // smileyCheckBox. setChecked notifies its change listener synchronously when the state
            // actually flips, so the flag is already set by the time that listener runs.
            case 3:
                ((ComposeSdkListener) target).fragment.ignoreCheckChange = true;
                ((ComposeSdkListener) target).fragment.smileyCheckBox.setChecked(false);
                return;
            default:
                GalleryRefresher.refreshGallery((GalleryRefresher) target);
        }
    }
}
