/*
 * Handles the cart row's minus tap by calling CartAdapter.updateQuantity, asking for deletion when
 * exactly one unit is in the cart.
 */
package app.ui.recycler;

import android.view.View;

import app.viewholder.CartViewHolder;

import ist.swh.pazarapp.models.ProductModel;

public final class CartRemoveClickListener implements View.OnClickListener {
    public final CartAdapter adapter;
    public final CartViewHolder holder;
    public final ProductModel product;

    public CartRemoveClickListener(CartAdapter adapter, CartViewHolder holder, ProductModel product) {
        this.adapter = adapter;
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // The row index is read when the button is tapped, not when the row was bound.
        adapter.updateQuantity(holder.getAdapterPosition(), product.getAddedQuantity() == 1);
    }
}
