/*
 * Shows one brand's products in a grid and loads them through a LoadingHelper that reports back to
 * onResponse. loadProducts, onResponse and PagingScrollListener share the isLoading flag:
 * loadProducts sets it, any response clears it, and the listener asks for more only while it is
 * clear. The adapter holds the same products list, so onResponse changes that list in place and
 * then notifies the adapter. The share card's click sends the brand's deep link through the system
 * chooser.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.ui.recycler.ProductGridAdapter;
import app.util.ViewFinder;
import base.HostActivity;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.BrandModel;
import ist.swh.pazarapp.models.ProductModel;
import listeners.ApiCallback;
import network.LoadingHelper;

/** One brand's products, a page at a time as the grid scrolls, with a card that shares the brand. */
public class BrandProductsFragment extends Fragment implements ApiCallback {
    public BrandModel brand;
    public CardView shareCard;
    public RecyclerView recyclerView;
    public ProductGridAdapter adapter;
    public ArrayList<ProductModel> products = new ArrayList<>();
    public LoadingHelper loadingHelper;
    public int page = 1;
    public int pageCount = 1;
    public boolean isLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_brand_products, container, false);
        // Requires a Serializable BrandModel under "model" in the arguments; the first load below
        // reads its id.
        brand = (BrandModel) getArguments().getSerializable("model");
        shareCard = rootView.findViewById(R.id.brand_products_share_card);
        recyclerView = rootView.findViewById(R.id.brand_products_recycler);
        adapter = new ProductGridAdapter(getHostActivity(), products, 2);
        loadingHelper = new LoadingHelper(getHostActivity(), this, rootView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new PagingScrollListener(this));
        shareCard.getViewTreeObserver().addOnGlobalLayoutListener(new CardLayoutListener(this));
        shareCard.setOnClickListener(v -> startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, brand.getDeepLinkUrl()), brand.getName())));
        loadProducts();
        return rootView;
    }

    /** Loads the current page of the brand's products. */
    public void loadProducts() {
        isLoading = true;
        loadingHelper.setEndpoint("brand", page);
        loadingHelper.addParam("brand_id", String.valueOf(brand.getId()));
        loadingHelper.addParam("page", String.valueOf(page));
        // Tells the helper, before it runs the request, whether products are already on screen.
        loadingHelper.hasData = !products.isEmpty();
        loadingHelper.execute();
    }

    @Override
    public void onResponse(int requestId, int statusCode, JSONObject body) {
        // Cleared before the status check, so a failed answer still lets the scroll listener ask
        // again.
        isLoading = false;
        if (statusCode != 200) return;
        try {
            pageCount = body.getInt("page_count");
            // A response with request id 1 replaces the list; any other id appends its products
            // after those already shown.
            if (requestId == 1) products.clear();
            products.addAll(ViewFinder.parseItems(body.getJSONArray("products"), true));
            adapter.notifyDataSetChanged();
            // The empty view appears only when, after merging, no product is shown at all.
            if (products.isEmpty()) loadingHelper.showEmptyView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final HostActivity getHostActivity() {
        return (HostActivity) getActivity();
    }
}
