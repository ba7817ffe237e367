/*
 * Runs keyword searches page by page. The keyboard's search action restarts at page 1, and
 * loadNextPage advances while pages remain. load sends the trimmed keyword and page to "search".
 * onResponse records the page count, clears the grid only for request id 1, and appends the parsed
 * products; isLoading marks a request in flight.
 */
package ist.swh.pazarapp.activities;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.ui.recycler.ProductGridAdapter;
import app.util.ViewFinder;
import base.HostActivity;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.ProductModel;
import listeners.ApiCallback;
import listeners.SearchLayoutListener;
import listeners.SearchScrollListener;
import network.LoadingHelper;

/** Product search: a floating search field over a result grid that loads the next page as it scrolls. */
public class SearchActivity extends HostActivity implements ApiCallback {
    public CardView floatingCard;
    public RecyclerView contentView;
    public EditText searchEdit;
    public ProductGridAdapter adapter;
    public ArrayList<ProductModel> products = new ArrayList<>();
    public LoadingHelper loadingHelper;
    public boolean isLoading;
    public int page = 1;
    public int pageCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        floatingCard = findViewById(R.id.search_floating_card);
        contentView = findViewById(R.id.search_recycler);
        searchEdit = findViewById(R.id.search_edit_text);
        adapter = new ProductGridAdapter(this, products, 2);
        loadingHelper = new LoadingHelper(this, this, findViewById(R.id.search_frame_layout));
        contentView.setLayoutManager(new GridLayoutManager(this, 3));
        contentView.setAdapter(adapter);
        contentView.addOnScrollListener(new SearchScrollListener(this));
        floatingCard.getViewTreeObserver().addOnGlobalLayoutListener(new SearchLayoutListener(this));
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false, so the field keeps its default handling; the
            // search action is consumed.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            page = 1;
            load();
            return true;
        });
    }

    /** Loads the next page of results, if there is one. */
    public void loadNextPage() {
        // Example: with page_count 4, calls at pages 1 to 3 load pages 2 to 4, and at page 4
        // nothing is sent.
        if (page < pageCount) {
            page++;
            load();
        }
    }

    private void load() {
        isLoading = true;
        // The page number is passed as the endpoint's second argument; onResponse clears the list
        // only when the request id is 1.
        loadingHelper.setEndpoint("search", page);
        loadingHelper.addParam("keyword", searchEdit.getText().toString().trim());
        loadingHelper.addParam("page", String.valueOf(page));
        // Only later pages count as already having data; a new search, which is page 1, does not.
        loadingHelper.hasData = page > 1;
        loadingHelper.forceLoad = true;
        loadingHelper.execute();
    }

    @Override
    public void onResponse(int requestId, int statusCode, JSONObject body) {
        if (statusCode != 200) return;
        try {
            // A missing key throws, which skips the rest of this update; page_count is read first,
            // so it may already have changed.
            pageCount = body.getInt("page_count");
            if (requestId == 1) products.clear();
            // Products are appended after the clear above, so later pages extend the grid.
            products.addAll(ViewFinder.parseItems(body.getJSONArray("products"), true));
            adapter.notifyDataSetChanged();
            if (products.isEmpty()) loadingHelper.showEmptyView();
            isLoading = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
