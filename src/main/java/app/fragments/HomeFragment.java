/*
 * Builds the home tab's header and hosts the home list as a child fragment. Each resume re-reads
 * the selected address from the host activity's address manager, so a choice made on another
 * screen shows on return.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.task.SingleArgRunnable;
import base.HostActivity;
import im.crisp.client.internal.ui.a.a.p_2;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.AddressModel;

/** The home tab: a header with the current address (a tap opens the address chooser) and search over the home list. */
public class HomeFragment extends Fragment {
    public TextView addressTextView;
    public HomeListFragment homeListFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        addressTextView = rootView.findViewById(R.id.home_address_text_view);
        addressTextView.setOnClickListener(new p_2(this, 2));
        rootView.findViewById(R.id.home_search_image_view)
                .setOnClickListener(v -> getHostActivity().accountNavigator.openSearch(getHostActivity(), null, false));
        // The child fragment manager restores its fragments when the view is rebuilt, so a new
        // list is added only when none is found in the container; this keeps a second list from
        // stacking on the first.
        homeListFragment = (HomeListFragment) getChildFragmentManager().findFragmentById(R.id.home_list_container);
        if (homeListFragment == null) {
            homeListFragment = new HomeListFragment();
            getChildFragmentManager().beginTransaction().add(R.id.home_list_container, homeListFragment).commit();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AddressModel address = getHostActivity().addressManager.getSelectedAddress();
        // With no selected address, the runnable is posted to the text view's queue, so it runs
        // after onResume returns rather than inside it.
        if (address == null) {
            addressTextView.post(new SingleArgRunnable(this, 9));
        } else {
            addressTextView.setText(address.getTitle());
            addressTextView.setVisibility(View.VISIBLE);
        }
    }

    public final HostActivity getHostActivity() {
        return (HostActivity) getActivity();
    }
}
