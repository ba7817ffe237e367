/*
 * Pages through the user's orders. load sends the page number to "orders", and onResponse appends
 * that page and records how many pages exist. loadNextPage asks for the next page. isLoading is
 * set while a request is out and cleared on every answer, or when no page is left.
 */
package ist.swh.pazarapp.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;

import app.ui.recycler.OrderAdapter;
import base.HostActivity;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.OrderOldModel;
import ist.swh.pazarapp.models.OrdersListModel;
import listeners.ApiCallback;
import listeners.OrdersScrollListener;
import network.LoadingHelper;

/** The user's orders, newest first, a page at a time: the next page loads when the list is scrolled to its end. */
public class OrdersActivity extends HostActivity implements ApiCallback {
    public RecyclerView ordersList;
    public boolean isLoading;
    final ArrayList<OrderOldModel> orders = new ArrayList<>();
    OrderAdapter adapter;
    LoadingHelper loadingHelper;
    /**
     * Page numbers start at 1; pageCount stays 1 until the first answer replaces it.
     */
    int page = 1;
    int pageCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);
        setTitle(R.string.orders_title);
        ordersList = findViewById(R.id.orders_list);
        adapter = new OrderAdapter(this, orders);
        ordersList.setAdapter(adapter);
        ordersList.addOnScrollListener(new OrdersScrollListener(this));
        loadingHelper = new LoadingHelper(this, this, findViewById(R.id.orders_root));
        load();
    }

    void load() {
        isLoading = true;
        loadingHelper.setEndpoint("orders", 1);
        loadingHelper.addParam("page", String.valueOf(page));
        // With orders already shown, for example while fetching page 2, the helper is told there
        // is data.
        loadingHelper.hasData = !orders.isEmpty();
        loadingHelper.execute();
    }

    /** Loads the page after the last one shown, if there is one. */
    public void loadNextPage() {
        // Example: with pageCount 3, calls at pages 1 and 2 load pages 2 and 3; at page 3 nothing
        // is sent and isLoading is reset.
        if (page < pageCount) {
            page++;
            load();
        } else {
            isLoading = false;
        }
    }

    @Override
    public void onResponse(int requestId, int statusCode, JSONObject body) {
        isLoading = false;
        if (statusCode == 401) {
            closeLoggedOut();
            return;
        }
        if (statusCode != 200) return;
        OrdersListModel list = new Gson().fromJson(body.toString(), OrdersListModel.class);
        pageCount = list.getCountPages();
        int start = orders.size();
        orders.addAll(list.getOrders());
        // Only the new rows are announced: with 10 orders shown and 10 more arriving, start is 10
        // and rows 10 to 19 are inserted.
        adapter.notifyItemRangeInserted(start, list.getOrders().size());
        if (orders.isEmpty()) loadingHelper.showEmptyView();
    }
}
