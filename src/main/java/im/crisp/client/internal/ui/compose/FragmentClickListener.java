/*
 * Forwards a View click, together with a held Fragment, to a static handler chosen by kind.
 */
package im.crisp.client.internal.ui.compose;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentClickListener implements View.OnClickListener {

    public final int kind;
    public final Fragment fragment;

    public FragmentClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 requires an AlertDialogFragment for onDialogClick. Every other kind requires a
        // MessageFragment for onMessageClick. A mismatched fragment throws ClassCastException only
        // when the view is clicked.
        switch (kind) {
            case 0:
                AlertDialogFragment.onDialogClick((AlertDialogFragment) fragment, view);
                return;
            default:
                MessageFragment.onMessageClick((MessageFragment) fragment, view);
        }
    }
}
