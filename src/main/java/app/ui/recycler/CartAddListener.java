/*
 * Handles taps for several screens in one class, chosen by the action code: 0 adds one unit of a
 * cart product, 1 selects a subcategory, 2 picks a delivery day, and any other value calls a
 * product row's setCartItem with true. target and payload are cast to the types each case expects,
 * so callers must pair them with the matching action or the cast fails at tap time.
 */
package app.ui.recycler;

import android.view.View;

import app.fragments.CartFragment;
import app.util.AppUtils;
import app.viewholder.DeliveryDayViewHolder;
import app.viewholder.ProductViewHolder;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.DeliveryTimeModel;
import ist.swh.pazarapp.models.ProductModel;
import ist.swh.pazarapp.models.ProductsSubcategoryModel;

public final class CartAddListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object payload;

    public CartAddListener(Object target, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                CartAdapter cartAdapter = (CartAdapter) target;
                ProductModel product = (ProductModel) payload;
                // Adds a unit only while the added quantity is below the available stock. For
                // example, 3 added of 3 available shows the max-quantity toast instead.
                if (product.getAddedQuantity() < product.getAvailableQuantity())
                    ((CartFragment) cartAdapter.cartListener).updateCartItem(product.getId(), 1, true);
                else AppUtils.showToast(cartAdapter.activity, R.string.cart_quantity_max_error);
            } break;
            case 1: {

                SubcategoryProductsAdapter adapter = (SubcategoryProductsAdapter) target;
                ProductsSubcategoryModel subcategory = (ProductsSubcategoryModel) payload;
                for (int i = 0; i < adapter.subcategories.size(); i++) {

                    // Only the tapped subcategory and any previously selected one are redrawn;
                    // every other row keeps its state and skips notifyItemChanged.
                    boolean reSelect = adapter.subcategories.get(i).getId() == subcategory.getId() ||
                            adapter.subcategories.get(i).isSelected();
                    adapter.subcategories.get(i).setSelected(adapter.subcategories.get(i).getId() == subcategory.getId());
                    if (reSelect) adapter.notifyItemChanged(i);
                }
                adapter.listener.onCardClick(subcategory);
            } break;
            case 2: {
                DeliveryDayViewHolder dayViewHolder = (DeliveryDayViewHolder) target;
                // The holder's position is read at tap time, so it reflects any moves since the
                // row was bound.
                dayViewHolder.listener.onSelectDay((DeliveryTimeModel) payload, dayViewHolder.getAdapterPosition());

            } break;
            default: {
                ProductViewHolder productViewHolder = (ProductViewHolder) target;
                ProductModel product = (ProductModel) payload;

                productViewHolder.setCartItem(product, true);
            }
        }
    }
}
