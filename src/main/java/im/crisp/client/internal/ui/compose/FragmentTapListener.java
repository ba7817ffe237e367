/*
 * Maps a View click on a held Fragment to one of two fragment methods, depending on kind.
 */
package im.crisp.client.internal.ui.compose;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentTapListener implements View.OnClickListener {

    public final int kind;
    public final Fragment fragment;

    public FragmentTapListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 treats the fragment as a ComposeFragment and calls onSendButtonClick. Any other
        // kind treats it as a ChatHeaderFragment and calls finishActivity, so a wrong pairing
        // fails on click.
        switch (kind) {
            case 0:
                ((ComposeFragment) fragment).onSendButtonClick(view);
                break;
            default:
                ((ChatHeaderFragment) fragment).finishActivity(view);
        }
    }
}
