/*
 * Lets a RecyclerView's cart lines be swiped sideways, with dragging turned off, and reports each
 * completed swipe to the cart adapter.
 */
package callbacks;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.recycler.CartAdapter;

/** Swiping a cart line left or right deletes it. */
public final class CartSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final CartAdapter adapter;

    public CartSwipeCallback(CartAdapter adapter) {
        // Drag flags of 0 turn off dragging, and the swipe flags allow both left and right.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Both directions are handled alike: the swiped row's adapter position is passed to
        // updateQuantity together with true.
        adapter.updateQuantity(viewHolder.getAdapterPosition(), true);
    }
}
