/*
 * Fetches one order by the intent's order_id string and pushes the parsed OrderModel into a
 * LiveData. SharedCallback kind 6 observes it and receives this activity, whose public binding,
 * text views and products adapter it can use. Those fields are therefore assigned before the
 * observer is registered and the request starts.
 */
package ist.swh.pazarapp.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import org.json.JSONObject;

import app.task.SharedCallback;
import app.ui.recycler.OrderItemAdapter;
import base.HostActivity;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.databinding.ActivityDetailsOrderBinding;
import ist.swh.pazarapp.models.OrderModel;
import listeners.ApiCallback;
import network.LoadingHelper;

/** One order (extra "order_id"): loaded from the shop and shown by SharedCallback kind 6. */
public class DetailsOrderActivity extends HostActivity implements ApiCallback {
    public ActivityDetailsOrderBinding binding;
    public TextView statusText;
    public TextView deliveryTimeText;
    public TextView noteText;
    public OrderItemAdapter productsAdapter;
    final MutableLiveData<OrderModel> order = new MutableLiveData<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_order);
        setTitle(R.string.details_order_title);
        binding = new ActivityDetailsOrderBinding(this);
        statusText = findViewById(R.id.details_order_status_text);
        deliveryTimeText = findViewById(R.id.details_order_delivery_time_text);
        noteText = findViewById(R.id.details_order_note_text);
        productsAdapter = new OrderItemAdapter(this);
        binding.productsList.setAdapter(productsAdapter);
        // With the activity as lifecycle owner, the callback runs only while the activity is at
        // least started and is removed when it is destroyed.
        order.observe(this, new SharedCallback(this, 6));
        LoadingHelper loadingHelper = new LoadingHelper(this, this, binding.progressLayout.container);
        loadingHelper.setEndpoint("order_details", 1);
        loadingHelper.addParam("order_id", getIntent().getStringExtra("order_id"));
        // showProgress is turned off for this load only.
        loadingHelper.showProgress = false;
        loadingHelper.execute();
    }

    @Override
    public void onResponse(int requestId, int statusCode, JSONObject body) {
        if (statusCode == 401) {
            closeLoggedOut();
        } else if (statusCode == 200) {
            // setValue stores the parsed order and notifies the observer, and it has to be called
            // on the main thread.
            order.setValue(new Gson().fromJson(body.optJSONObject("order").toString(), OrderModel.class));
        }
    }
}
