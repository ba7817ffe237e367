/*
 * Loads the home screen's rows and shows them in a pull-to-refresh list. onResponse turns the
 * response into HomeModel rows in a fixed order (slider, categories, brands, then one per
 * section), passes them to the activity-scoped HomeViewModel for filtering and points HomeAdapter
 * at viewModel.slider. onRefresh re-requests the "home" endpoint through the same LoadingHelper,
 * created with this fragment as its callback, and onPause cancels it. homeItems and the adapter
 * start on the viewModel.slider list taken in onCreateView.
 */
package app.fragments;

import app.ui.recycler.HomeAdapter;
import base.HostActivity;
import app.util.ViewFinder;
import listeners.ApiCallback;
import network.LoadingHelper;
import app.viewmodel.HomeViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.HomeModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ApiCallback {

    public View rootView;
    /**
     * Empty until onCreateView points it at viewModel.slider; its size tells onRefresh whether
     * rows are already shown.
     */
    public ArrayList<HomeModel> homeItems;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public HomeAdapter homeAdapter;
    public LoadingHelper loadingHelper;
    public HomeViewModel viewModel;

    public HomeListFragment() {
        homeItems = new ArrayList<>();
    }

    @Override
    public void onResponse(int requestType, int statusCode, JSONObject jsonObject) {
        // Other statuses leave the shown rows untouched; a JSONException anywhere abandons the
        // whole rebuild, so the adapter keeps its old rows.
        if (statusCode == 200) {
            try {
                ArrayList<HomeModel> homeArrayList = new ArrayList<>();

                // indexes -2, -1 and 0 hold the slider, categories and brands rows
                JSONArray jsonArray = jsonObject.getJSONArray("sections");
                // n sections yield n + 3 rows; row i from 1 upward comes from section i - 1
                for (int i = -2; i <= jsonArray.length(); i++) {
                    HomeModel homeModel = new HomeModel();

                    if (i == -2) {
                        homeModel.setType(-2);
                        homeModel.setHomeImageArrayList(ViewFinder.parseSliderImages(jsonObject.getJSONArray("sliders")));

                    } else if (i == 0) {
                        homeModel.setType(0);
                        homeModel.setBrandModelArrayList(ViewFinder.parseBrands(jsonObject.getJSONArray("brands")));

                    } else if (i == -1) {
                        homeModel.setType(-1);
                        homeModel.setTitle(getResources().getString(R.string.categories));
                        homeModel.setCategoriesArrayList(ViewFinder.parseCategories(jsonObject.getJSONArray("categories")));
                    } else {
                        final JSONObject objectSection = jsonArray.getJSONObject(i - 1);

                        // type_id 1 gets product items parsed as available, 2 gets banner images;
                        // any other type keeps only its title and type.
                        homeModel.setType(objectSection.getInt("type_id"));
                        homeModel.setTitle(objectSection.getString("title"));
                        JSONArray sectionArray = objectSection.getJSONArray("items");

                        if (homeModel.getType() == 1) {
                            homeModel.setProductsArrayList(ViewFinder.parseItems(sectionArray, true));
                        } else if (homeModel.getType() == 2) {
                            homeModel.setHomeImageArrayList(ViewFinder.parseSliderImages(sectionArray));
                            // a banner's category action opens among the home categories (row 1)
                            homeModel.setCategoriesArrayList(homeArrayList.get(1).getCategoriesArrayList());
                        }
                    }

                    // Rows are appended in loop order, so the list index is i + 2: i = -1 lands at
                    // index 1 and the first section (i = 1) at index 3.
                    homeArrayList.add(homeModel);
                }

                // Which rows survive is decided by filterHomeModels; the adapter is then pointed
                // at viewModel.slider and redrawn.
                viewModel.filterHomeModels(homeArrayList);
                homeAdapter.items = viewModel.slider;
                homeAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once rather than when the response arrives.
        swipeRefresh.setRefreshing(false);
        // hasData is true when rows are already shown, for example ones the shared view model kept
        // from an earlier load.
        loadingHelper.hasData = homeItems.size() > 0;
        loadingHelper.setEndpoint("home", 0);
        loadingHelper.forceLoad = true;
        loadingHelper.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_recycler, container, false);

        // scoped to the activity, so slider outlives this view and is shared with other
        // fragments of that activity
        viewModel = new ViewModelProvider(getActivity()).get(HomeViewModel.class);

        // homeItems and the adapter share the view model's list, so the adapter starts on rows the
        // view model already holds.
        homeItems = viewModel.slider;

        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        homeAdapter = new HomeAdapter(getHostActivity(), homeItems, false);

        loadingHelper = new LoadingHelper(getHostActivity(), this, rootView);

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getHostActivity(), R.color.mainColor));

        recyclerView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_9), 0, getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_9));
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.setAdapter(homeAdapter);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the helper's pending work while paused.
        loadingHelper.cancel();
    }

    /**
     * Casts getActivity(), so it returns null while the fragment is detached.
     */
    public final HostActivity getHostActivity() {
        return ((HostActivity) getActivity());
    }
}
