/*
 * Routes a View click to one of two static handlers, chosen by an integer kind. The two shared
 * instances let many views reuse the same listener.
 */
package im.crisp.client.internal.ui.compose;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public static final ActionClickListener FIRST_ACTION = new ActionClickListener(0);
    public static final ActionClickListener SECOND_ACTION = new ActionClickListener(1);

    public final int kind;

    public ActionClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 goes to AlertDialogFragment.onPanelClick. Every other value, including 1 and
        // negatives, falls through to MessageFragment.onHeaderClick.
        switch (kind) {
            case 0:
                AlertDialogFragment.onPanelClick(view);
                return;
            default:
                MessageFragment.onHeaderClick(view);
        }
    }
}
