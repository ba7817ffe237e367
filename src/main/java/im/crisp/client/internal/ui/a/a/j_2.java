package im.crisp.client.internal.ui.a.a;

import android.view.View;

/**
 * OnClickListener implementation for {@link b_2} dialogs, which invokes a target
 * dialog method based on a mode int.
 */
public final class j_2 implements View.OnClickListener {

    public final b_2 e;
    public final int        d;

    public j_2(b_2 dialog, int mode) {
        this.d = mode;
        this.e = dialog;
    }

    @Override public final void onClick(View view) {
        // Mode 0 calls b_2.p. Every other mode value calls b_2.s.
        switch (d) {
            case 0:
                b_2.p(e, view);
                return;
            default:
                b_2.s(e, view);
        }
    }
}
