/*
 * Lists the user's saved addresses from the shop's "addresses" endpoint, reloading on every resume
 * so changes made in DetailsAddressActivity show on return. The response is parsed with Gson. Each
 * entry is flagged selected when its id matches the current address in the local database. The
 * shared list the adapter was built with is then refilled in place. The adapter gets the choosing
 * flag from the intent and decides what a tap does.
 */
package ist.swh.pazarapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.ui.recycler.AddressAdapter;
import app.util.AccountNavigator;
import base.HostActivity;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.AddressModel;
import listeners.AddressesLayoutListener;
import listeners.ApiCallback;
import network.LoadingHelper;

/**
 * The user's saved addresses. Opened to choose one ("is_choosing_address"), a tap makes it the current
 * address; otherwise a tap opens it. The floating card adds a new one.
 */
public class AddressesActivity extends HostActivity implements ApiCallback {
    public CardView floatingCard;
    public View contentView;
    final ArrayList<AddressModel> addresses = new ArrayList<>();
    AddressAdapter adapter;
    LoadingHelper loadingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addresses);
        setTitle(R.string.addresses_title);
        floatingCard = findViewById(R.id.addresses_floating_card);
        contentView = findViewById(R.id.addresses_list);
        // The adapter keeps this same list instance, which is why onResponse clears and refills it
        // rather than replacing it.
        adapter = new AddressAdapter(this, addresses, getIntent().getBooleanExtra("is_choosing_address", false));
        ((RecyclerView) contentView).setAdapter(adapter);
        floatingCard.setOnClickListener(v -> startActivity(new Intent(this, DetailsAddressActivity.class)));
        floatingCard.getViewTreeObserver().addOnGlobalLayoutListener(new AddressesLayoutListener(this));
        loadingHelper = new LoadingHelper(this, this, findViewById(R.id.addresses_root));
        if (getIntent().getBooleanExtra("is_choosing_address_alert", false)) {
            AccountNavigator.showErrorMessage(this, getString(R.string.addresses_choose_alert));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadingHelper.setEndpoint("addresses", 1);
        // Tells LoadingHelper whether rows are already listed; on the first resume the list is
        // still empty.
        loadingHelper.hasData = !addresses.isEmpty();
        loadingHelper.execute();
    }

    @Override
    public void onResponse(int requestId, int statusCode, JSONObject body) {
        // A 401 closes the screen through closeLoggedOut before anything else in the body is used.
        if (statusCode == 401) {
            closeLoggedOut();
            return;
        }
        JSONArray list = body.optJSONArray("addresses");
        // Any other failure, or a body without the array, leaves the current list as it is.
        if (statusCode != 200 || list == null) return;
        List<AddressModel> loaded = new Gson().fromJson(list.toString(), new TypeToken<List<AddressModel>>() { }.getType());
        // Blocks until the database read on AddressManager's worker thread finishes. A null result
        // leaves every row unselected.
        AddressModel current = addressManager.getSelectedAddress();
        for (AddressModel address : loaded) address.setSelected(current != null && current.getId() == address.getId());
        addresses.clear();
        addresses.addAll(loaded);
        adapter.notifyDataSetChanged();
        // The empty view appears only after a successful load that returned zero entries.
        if (addresses.isEmpty()) loadingHelper.showEmptyView();
    }
}
