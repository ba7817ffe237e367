/*
 * Dispatches another set of taps by action code: 0 is the cart row's update button, 1 selects a
 * bag, 2 passes a payment method's credit card to cardClick, and any other value calls a product
 * row's setCartItem with true. The casts of target and payload must match the action.
 */
package app.ui.recycler;

import android.view.View;

import app.fragments.CartFragment;
import app.viewholder.ProductViewHolder;
import app.viewholder.SelectionEditViewHolder;
import app.viewholder.SelectionViewHolder;

import ist.swh.pazarapp.models.BagModel;
import ist.swh.pazarapp.models.PaymentMethodModel;
import ist.swh.pazarapp.models.ProductModel;

public final class QuantityPlusListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object payload;

    public QuantityPlusListener(Object target, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            // Passes the added quantity minus the available stock, with false as the last
            // argument; for example, 5 added with 3 available sends 2.
            case 0: {
                ((CartFragment) ((CartAdapter)target).cartListener).updateCartItem(((ProductModel)payload).getId(),
                        (((ProductModel)payload).getAddedQuantity() - ((ProductModel)payload).getAvailableQuantity()),
                        false);
            } break;
            case 1: {
                BagModel model = (BagModel) payload;
                SelectionViewHolder selectionViewHolder = (SelectionViewHolder) target;
                // Tapping a bag that is already selected does nothing, so onBagSelected fires only
                // when the selection changes.
                if (!model.isSelected()) {
                    model.setSelected(true);
                    selectionViewHolder.listener.onBagSelected(model, true);
                }

            } break;
            case 2: {
                SelectionEditViewHolder selectionEditViewHolder = (SelectionEditViewHolder) target;
                PaymentMethodModel model = (PaymentMethodModel) payload;

                selectionEditViewHolder.listener.cardClick(model.getCreditCardModel());
            } break;
            default: {
                ProductViewHolder productViewHolder = (ProductViewHolder) target;
                ProductModel product = (ProductModel) payload;
                productViewHolder.setCartItem(product, true);
            }
        }
    }
}
