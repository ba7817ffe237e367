package listeners;

import android.view.View;

import app.ui.recycler.CategorySelectAdapter;
import app.ui.recycler.HomeSliderAdapter;
import app.util.AccountNavigator;
import app.util.AppUtils;
import app.viewholder.AddressListViewHolder;
import app.viewholder.BindingViewHolder;
import app.viewholder.ProductViewHolder;
import ist.swh.pazarapp.activities.MainActivity;
import ist.swh.pazarapp.models.CategoryModel;
import ist.swh.pazarapp.models.CreditCardModel;
import ist.swh.pazarapp.models.HomeImageModel;
import ist.swh.pazarapp.models.ProductModel;
import ist.swh.pazarapp.models.UpdateOptionModel;

/**
 * Row click listener dispatched on action; the casts in each branch fix what target and payload
 * must be.
 */
public final class ProductClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object payload;

    /**
     * The argument order (target, payload, action) is not the field order. A mismatched pair fails
     * at the cast only on click.
     */
    public ProductClickListener(Object target, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        // An action outside 1 to 5 does nothing.
        switch (action) {
            case 1: {
                // A category tab: select it and tell the screen.
                ((CategorySelectAdapter) target).selectCategory((CategoryModel) payload, true);
            } break;
            case 2: {
                // A slide: the same actions as a home banner, among the main screen's home categories (row 1).
                HomeSliderAdapter adapter = (HomeSliderAdapter) target;
                HomeImageModel model = (HomeImageModel) payload;
                // A null, empty or exactly "0" value makes the tap do nothing. "00" still passes.
                if (model.getActionValue() != null &&
                        !model.getActionValue().isEmpty() &&
                        !model.getActionValue().contentEquals("0")) {
                    // A type other than 0, 1 or 2 does nothing.
                    if (model.getActionType() == 0)
                        AccountNavigator.getInstance().openUrl(adapter.activity, AppUtils.normalizeUrl(model.getActionValue()));
                    else if (model.getActionType() == 1)
                        AccountNavigator.getInstance().openDetails(adapter.activity, Integer.parseInt(model.getActionValue()), false);
                    else if (model.getActionType() == 2)
                        AccountNavigator.getInstance().openProducts(adapter.activity, ((MainActivity) adapter.activity).sections.get(1).getCategoriesArrayList(), Integer.parseInt(model.getActionValue()), 0, false);
                }
            } break;
            case 3: {
                // A saved card picked for the checkout.
                BindingViewHolder holder = (BindingViewHolder) target;
                // selection must be set on the holder, or this throws NullPointerException.
                holder.selection.onCreditCardSelected((CreditCardModel) payload);
            } break;
            case 4: {
                // A product card opens the product's details.
                ProductViewHolder holder = (ProductViewHolder) target;
                AccountNavigator.getInstance().openDetails(holder.activity, ((ProductModel) payload).getId(), false);
            } break;
            case 5: {
                // An order update option.
                AddressListViewHolder holder = (AddressListViewHolder) target;
                holder.callback.onCardClick((UpdateOptionModel) payload);
            } break;
        }
    }
}
