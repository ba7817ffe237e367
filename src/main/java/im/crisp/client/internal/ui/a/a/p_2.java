package im.crisp.client.internal.ui.a.a;

import android.view.View;

import ist.swh.pazarapp.activities.MainActivity;

import app.fragments.HomeFragment;

public final class p_2 implements View.OnClickListener {

    public final   Object e;
    public final  int d;

    public p_2(Object activity, int mode) {
        this.d = mode;
        this.e = activity;
    }

    @Override public final void onClick(View view) {
        // The type of e depends on the mode: HelpdeskDialogFragment for 0, MainActivity for 1, and
        // HomeFragment otherwise. A mismatch makes the cast fail.
        switch (d) {
            case 0:
                HelpdeskDialogFragment.i((HelpdeskDialogFragment) e, view);
                return;
            case  1:
                ((MainActivity)e).popupLayout.setVisibility(View.GONE);
                return;
            default:
                ((HomeFragment)e).getHostActivity().accountNavigator.openAddresses(((HomeFragment)e).getHostActivity(), true, false);
        }
    }
}
