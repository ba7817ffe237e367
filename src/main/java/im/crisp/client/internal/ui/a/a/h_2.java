package im.crisp.client.internal.ui.a.a;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * OnClickListener implementation for {@link DialogFragment} sub-classes, which invokes a target
 * dialog method based on a mode int.
 */
public final class h_2 implements View.OnClickListener {

    public final     DialogFragment e;
    public final int d;

    public h_2(DialogFragment dialog, int mode) {
        this.d = mode;
        this.e = dialog;
    }

    @Override public final void onClick(View view) {
        // Modes 0 to 2 expect a b_2. Any other mode goes back from a HelpdeskDialogFragment
        // article, which is why HelpdeskDialogFragment uses mode 3.
        switch (d) {
            case 0:
                b_2.r((b_2) e, view);
                return;
            case 1:
                b_2.h((b_2) e, view);
                return;
            case 2:
                b_2.n((b_2) e, view);
                return;
            default:
                HelpdeskDialogFragment.d((HelpdeskDialogFragment) e, view);
        }
    }
}
