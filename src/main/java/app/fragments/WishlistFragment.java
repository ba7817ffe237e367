/*
 * Shows the user's wishlist as a three-column product grid that reloads each time the fragment
 * resumes and on pull-to-refresh. loadWishlist asks LoadingHelper to fetch the wishlist endpoint
 * with this fragment as its ApiCallback. onResponse fills the products list that the adapter
 * received in onCreateView, so the adapter sees the changes once notified. A 401 response clears
 * the session and, under MainActivity, logs out.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.activities.MainActivity;
import ist.swh.pazarapp.models.ProductModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AccountNavigator;
import base.HostActivity;
import listeners.ApiCallback;
import app.util.ViewFinder;
import network.LoadingHelper;
import app.ui.recycler.ProductGridAdapter;
import app.util.AppUtils;

public class WishlistFragment extends Fragment implements ApiCallback, SwipeRefreshLayout.OnRefreshListener {
    public View rootView;
    public LoadingHelper loadingHelper;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ProductGridAdapter adapter;
    public ArrayList<ProductModel> products;
    /**
     * On page 1 a response replaces the list, and on any other page it appends; onRefresh resets
     * it to 1.
     */
    public int page = 1;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recycler, container, false);
        products = new ArrayList<>();

        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // The adapter holds this same list instance, so products must be changed in place rather
        // than reassigned.
        adapter = new ProductGridAdapter(getHostActivity(), products, 2);
        loadingHelper = new LoadingHelper(getHostActivity(), this, rootView);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.mainColor));

        int padding = getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8);
        recyclerView.setPadding(padding, padding, padding, padding);
        recyclerView.addOnScrollListener(new NoOpScrollListener());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the screen picks up wishlist changes made
        // elsewhere.
        loadWishlist();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancels the helper's work, pairing with the load started in onResume.
        loadingHelper.cancel();
    }


    @Override
    public final void onResponse(int requestCode, int code, JSONObject response) {
        try {
            if (code == 200) {
                // The list shows again after an earlier error hid it.
                recyclerView.setVisibility(View.VISIBLE);
                if (page == 1) {
                    products.clear();
                }

                products.addAll(ViewFinder.parseItems(response.getJSONArray("wishlist"), true));
                if (page == 1) {
                    // An empty first page hides the loader and shows the empty view instead.
                    if (products.size() == 0) {
                        loadingHelper.hideLoading();
                        loadingHelper.showEmptyView();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemInserted(products.size());
                }
            } else {
                // Any non-200 code hides the grid behind the empty view, whatever was listed
                // before.
                loadingHelper.hideLoading();
                loadingHelper.showEmptyView();
                recyclerView.setVisibility(View.GONE);

                // On 401 the user is warned, the session is cleared, and MainActivity is told to
                // log out.
                if (code == 401) {
                    AccountNavigator.showErrorMessage(getHostActivity(), getString(R.string.logged_out_warning));
                    AppUtils.clearSession(getHostActivity());
                    if (getHostActivity() instanceof MainActivity) {
                        ((MainActivity) getHostActivity()).logout();
                    }
                }
            }
        } catch (JSONException e) {
            // A missing wishlist array lands here; the trace is printed and the adapter is not
            // notified for that response.
            e.printStackTrace();
        }
    }

    @Override
    public final void onRefresh() {
        page = 1;
        // The swipe spinner is stopped at once, before the reload starts.
        refreshLayout.setRefreshing(false);
        loadingHelper.hasData = products.size() > 0;
        loadWishlist();
    }

    //region Utils
    public final HostActivity getHostActivity() {
        // Returns null when the fragment is not attached, and the cast throws ClassCastException
        // if the host is not a HostActivity.
        return (HostActivity) getActivity();
    }

    public final void loadWishlist() {
        // hasData is set from the current list on each load, before the request starts.
        loadingHelper.setEndpoint("wishlist", 0);
        // hasData records whether anything is already listed when this load starts.
        loadingHelper.hasData = products.size() > 0;
        loadingHelper.showLoader = true;
        loadingHelper.keepContent = true;
        loadingHelper.execute();
    }
    //endregion
}
