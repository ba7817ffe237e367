package im.crisp.client.internal.ui.a.a;

import android.view.View;

/**
 * OnClickListener implementation for {@link b_2} dialogs, which invokes a target
 * dialog method based on a mode int.
 */
public final class l_2 implements View.OnClickListener {

    public final b_2 e;
    public final int        d;

    public l_2(b_2 dialog, int mode) {
        this.d = mode;
        this.e = dialog;
    }

    @Override public final void onClick(View view) {
        // Mode 0 calls b_2.l and mode 1 calls b_2.k. Any other value calls b_2.d.
        switch (d) {
            case 0:
                b_2.l(e, view);
                return;
            case 1:
                b_2.k(e, view);
                return;
            default:
                b_2.d(e, view);
        }
    }
}
