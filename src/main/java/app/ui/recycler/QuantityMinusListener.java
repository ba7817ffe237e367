/*
 * Dispatches taps for several lists through one class keyed by the action code: 0 opens products
 * for a category, 1 follows a home image's action, 2 reports a brand card, 3 selects a payment
 * method, and any other value calls a product row's setCartItem with false. target and payload
 * must be the types that the chosen case casts to.
 */
package app.ui.recycler;

import android.view.View;

import app.util.AppUtils;
import app.util.AccountNavigator;
import app.viewholder.CardItemViewHolder;
import app.viewholder.ProductViewHolder;
import app.viewholder.SelectionEditViewHolder;

import ist.swh.pazarapp.models.BrandModel;
import ist.swh.pazarapp.models.CategoryModel;
import ist.swh.pazarapp.models.HomeImageModel;
import ist.swh.pazarapp.models.PaymentMethodModel;
import ist.swh.pazarapp.models.ProductModel;

public final class QuantityMinusListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object payload;

    public QuantityMinusListener(Object target, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                CategoryAdapter adapter = (CategoryAdapter) target;
                CategoryModel category = (CategoryModel) payload;
                // The full category list goes along with the tapped id, with 0 and false as the
                // remaining arguments.
                AccountNavigator.getInstance().openProducts(adapter.activity, adapter.categories, category.getId(), 0, false);
            } break;
            case 1: {
                HomeImageAdapter imageAdapter = (HomeImageAdapter) target;
                HomeImageModel model = (HomeImageModel) payload;

                // A null, empty or "0" action value means the image has no action, so the tap does
                // nothing; action types other than 0, 1 and 2 are ignored as well.
                if (model.getActionValue() != null &&
                        !model.getActionValue().isEmpty() &&
                        !model.getActionValue().contentEquals("0")) {
                    // Type 0 treats the value as a URL and normalizes it first. Types 1 and 2
                    // parse it as an integer id, so a non-numeric value makes parseInt throw
                    // NumberFormatException.
                    if (model.getActionType() == 0)
                        AccountNavigator.getInstance().openUrl(imageAdapter.context, AppUtils.normalizeUrl(model.getActionValue()));
                    else if (model.getActionType() == 1)
                        AccountNavigator.getInstance().openDetails(imageAdapter.context, Integer.parseInt(model.getActionValue()), false);
                    else if (model.getActionType() == 2)
                        AccountNavigator.getInstance().openProducts(imageAdapter.context, imageAdapter.categories, Integer.parseInt(model.getActionValue()), 0, false);
                }

            } break;
            case 2: {
                CardItemViewHolder itemViewHolder = (CardItemViewHolder) target;

                itemViewHolder.callback.onCardClick((BrandModel) payload);
            } break;
            case 3: {
                SelectionEditViewHolder selectionEditViewHolder = (SelectionEditViewHolder) target;
                PaymentMethodModel paymentMethodModel = (PaymentMethodModel) payload;
                // The method is flagged as selected before either callback runs, so both listeners
                // see it selected.
                paymentMethodModel.setSelected(true);
                // Only id 12 with an attached credit card takes the credit-card payment path.
                // Everything else goes through onPaymentMethodClicked.
                if (paymentMethodModel.getId() == 12 && paymentMethodModel.getCreditCardModel() != null) {
                    selectionEditViewHolder.listener.onPaymentMethodSelected(paymentMethodModel);
                } else selectionEditViewHolder.listener.onPaymentMethodClicked(paymentMethodModel);

            } break;
            default: {
                ProductViewHolder productViewHolder = (ProductViewHolder) target;

                ProductModel product = (ProductModel) payload;
                productViewHolder.setCartItem(product, false);
            }
        }
    }
}
