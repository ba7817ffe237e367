/*
 * Loads the next page of orders once scrolling stops at the bottom of the list and no load is
 * already running.
 */
package listeners;

import androidx.recyclerview.widget.RecyclerView;

import ist.swh.pazarapp.activities.OrdersActivity;

public final class OrdersScrollListener extends RecyclerView.OnScrollListener {

    public final OrdersActivity activity;

    public OrdersScrollListener(OrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // canScrollVertically(1) being false means the list cannot move further down, and a
        // newState of 0 is RecyclerView's idle state.
        if (!activity.isLoading && !recyclerView.canScrollVertically(1)) {
            if(newState == 0) {
                activity.ordersList.post(activity::loadNextPage);
                // Set at once, so further idle events at the bottom queue no second load while
                // isLoading stays true.
                activity.isLoading = true;
            }
        }
    }
}
