package im.crisp.client.internal.ui.a.a;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public final class f implements View.OnClickListener {

    public final DialogFragment e;
    public final int d;

    public f(DialogFragment dialog, int mode) {
        this.d = mode;
        this.e = dialog;
    }


    @Override
    public final void onClick(View view) {
        // Mode 0 expects an a_2 dialog. Any other mode expects a HelpdeskDialogFragment, or the
        // cast fails.
        switch (d) {
            case 0:
                a_2.d((a_2) e, view);
                return;
            default:
                HelpdeskDialogFragment.j((HelpdeskDialogFragment) e, view);
        }
    }
}
