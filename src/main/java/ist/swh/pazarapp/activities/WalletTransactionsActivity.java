/*
 * Loads the wallet history once, without the progress display, and appends the transactions parsed
 * with Gson. It then publishes the HTTP status through a LiveData, so status handling runs after
 * the list is updated.
 */
package ist.swh.pazarapp.activities;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.task.SharedCallback;
import app.ui.recycler.TransactionAdapter;
import base.HostActivity;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.databinding.ActivityWalletTransactionsBinding;
import ist.swh.pazarapp.models.WalletTransactionModel;
import listeners.ApiCallback;
import network.LoadingHelper;

/** The wallet's history; each answer's status goes to SharedCallback kind 8 (a 401 signs the user out). */
public class WalletTransactionsActivity extends HostActivity implements ApiCallback {
    public ActivityWalletTransactionsBinding binding;
    final List<WalletTransactionModel> transactions = new ArrayList<>();
    /**
     * Holds the last response status; it is observed with this activity as owner, so it is
     * delivered only while the screen is active.
     */
    final MutableLiveData<Integer> status = new MutableLiveData<>();
    TransactionAdapter adapter;
    LoadingHelper loadingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_transactions);
        setTitle(R.string.wallet_transactions_title);
        binding = new ActivityWalletTransactionsBinding(this);
        adapter = new TransactionAdapter(transactions);
        binding.contentList.setAdapter(adapter);
        status.observe(this, new SharedCallback(this, 8));
        loadingHelper = new LoadingHelper(this, this, findViewById(R.id.wallet_root));
        loadingHelper.setEndpoint("wallet_transactions", 1);
        loadingHelper.showProgress = false;
        loadingHelper.returnErrors = true;
        loadingHelper.execute();
    }

    @Override
    public void onResponse(int requestId, int statusCode, JSONObject body) {
        JSONArray list = body.optJSONArray("transactions");
        if (statusCode == 200 && list != null) {
            // The anonymous TypeToken subclass keeps the List element type, which a plain
            // List.class would lose.
            transactions.addAll(new Gson().fromJson(list.toString(), new TypeToken<List<WalletTransactionModel>>() { }.getType()));
            adapter.notifyDataSetChanged();
            // The empty view appears only for a successful answer with no items.
            if (transactions.isEmpty()) loadingHelper.showEmptyView();
        }
        // Set for every response, error codes included, after the list work above.
        status.setValue(statusCode);
    }
}
