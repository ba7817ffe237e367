package im.crisp.client.internal.ui.compose;

/**
 * The target type depends on kind: 0 is AlertDialogFragment, 1 is AlertDialogFragment$1, 2 is
 * AlertDialogFragment$2, 3 is ComposeSdkListener, and anything else is GalleryFragment$3.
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
        switch (kind) {
            case 0:
                AlertDialogFragment$1.updateDialog((AlertDialogFragment) target);
                return;
            case 1:
                AlertDialogFragment$1.applySessionLoaded((AlertDialogFragment$1) target);
                return;
            case 2:
                AlertDialogFragment$2.showProgress((AlertDialogFragment$2) target);
                return;
            case 3:
                ((ComposeSdkListener) target).fragment.ignoreCheckChange = true;
                ((ComposeSdkListener) target).fragment.smileyCheckBox.setChecked(false);
                return;
            default:
                GalleryFragment$3.refreshGallery((GalleryFragment$3) target);
        }
    }
}
