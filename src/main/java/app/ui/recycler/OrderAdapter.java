/*
 * Lists past orders with id, creation date, status name and formatted total, and opens
 * DetailsOrderActivity for the tapped order. Each OrderHolder stores the order from its latest
 * bind and serves as its own click listener, so a tap uses whichever order the row currently
 * shows.
 */
package app.ui.recycler;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.HostActivity;
import app.util.AppUtils;
import inflation.ViewInflater;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.activities.DetailsOrderActivity;
import ist.swh.pazarapp.models.OrderOldModel;

import java.util.ArrayList;
import java.util.Locale;

public final class OrderAdapter extends RecyclerView.Adapter {
    public HostActivity activity;
    public ArrayList<OrderOldModel> orders;

    public OrderAdapter(HostActivity activity, ArrayList<OrderOldModel> orders) {
        this.activity = activity;
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderHolder h = (OrderHolder) holder;
        OrderOldModel orderOldModel = orders.get(h.getAdapterPosition());
        h.order = orderOldModel;
        // Locale.ENGLISH keeps the id in ASCII digits regardless of the device locale.
        h.idView.setText(String.format(Locale.ENGLISH, "%d", orderOldModel.getId()));
        h.dateView.setText(orderOldModel.getCreatedAt());
        h.statusView.setText(orderOldModel.getStatusName());
        h.totalView.setText(AppUtils.formatPrice(activity, orderOldModel.getPrice()));

        h.itemView.setOnClickListener(h);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(ViewInflater.inflate(parent, R.layout.row_order, parent, false));
    }

    /**
     * Looks up the four text views once per inflated row; onBindViewHolder fills the order field,
     * and onClick reads it.
     */
    public final class OrderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView idView;
        public TextView dateView;
        public TextView statusView;
        public TextView totalView;

        public OrderOldModel order;

        public OrderHolder(View view) {
            super(view);
            idView = view.findViewById(R.id.row_order_id_text);
            dateView = view.findViewById(R.id.row_order_date_text);
            statusView = view.findViewById(R.id.row_order_status_text);
            totalView = view.findViewById(R.id.row_order_total_text);
        }

        @Override
        public void onClick(View v) {
            if (v == itemView) {
                HostActivity host = OrderAdapter.this.activity;
                // The id is sent as a String under the order_id extra; for example, order 1542 is
                // sent as "1542", so the receiving screen has to read it as a string extra, not an
                // int.
                String orderId = String.valueOf(order.getId());
                Intent intent = new Intent(host, DetailsOrderActivity.class);
                intent.putExtra("order_id", orderId);
                host.startActivity(intent);
            }
        }
    }
}
