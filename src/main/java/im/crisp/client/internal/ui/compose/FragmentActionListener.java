/*
 * Forwards a View click to a held Fragment whose expected subclass depends on kind.
 */
package im.crisp.client.internal.ui.compose;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentActionListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public FragmentActionListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 casts to ComposeFragment and opens the attachment dialog with the clicked view.
        // Any other kind passes the fragment, cast to MessageFragment, and the view to
        // MessageFragment.onAttachClick.
        switch (kind) {
            case 0:
                ((ComposeFragment) fragment).openAttachmentDialog(view);
                break;
            default:
                MessageFragment.onAttachClick((MessageFragment) fragment, view);
        }
    }
}
