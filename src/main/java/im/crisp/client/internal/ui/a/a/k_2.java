package im.crisp.client.internal.ui.a.a;

import android.view.View;

/**
 * OnClickListener implementation for {@link b_2} dialogs, which invokes a target
 * dialog method based on a mode int.
 */
public final class k_2 implements View.OnClickListener{

    public final b_2 e;
    public final int        d;

    public k_2(b_2 dialog, int mode) {
        this.d = mode;
        this.e = dialog;
    }


    @Override
    public final void onClick(View view) {
        // Mode 0 calls b_2.q and mode 1 calls b_2.i. Any other value calls b_2.m.
        switch (d) {
            case 0:
                b_2.q(e, view);
                return;
            case 1:
                b_2.i(e, view);
                return;
            default:
                b_2.m(e, view);
        }
    }
}
