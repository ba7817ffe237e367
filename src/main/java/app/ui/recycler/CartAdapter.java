/*
 * Lists the cart's products with their unit, title, total price, quantity, thumbnail and an
 * unavailability notice, and routes the minus, plus and update taps back to the cart. The tap
 * listeners hold this adapter and the row's product. Each change ends in
 * CartFragment.updateCartItem through cartListener, which is cast to CartFragment at that point.
 */
package app.ui.recycler;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import app.fragments.CartFragment;
import app.util.AppUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import listeners.CartListener;
import inflation.ViewInflater;
import app.viewholder.CartViewHolder;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.ProductModel;

import java.util.ArrayList;
import java.util.Locale;

public final class CartAdapter extends RecyclerView.Adapter {
    public final ArrayList<ProductModel> products;
    public final AppCompatActivity activity;
    public final CartListener cartListener;


    public CartAdapter(AppCompatActivity activity, CartListener cartListener, ArrayList<ProductModel> products) {
        this.activity = activity;
        this.products = products;
        this.cartListener = cartListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CartViewHolder cartViewHolder = (CartViewHolder) holder;
        ProductModel model = products.get(cartViewHolder.getAdapterPosition());
        // isUnavailable marks a product that is not available, still has stock left and has status
        // "1"; only then does the row show the available count and the update button. For example,
        // status "1" with 3 available gives the quantity message with 3, while 0 available gives
        // the plain notice.
        boolean isUnavailable = !model.isAvailable() &&
                model.getAvailableQuantity() > 0 &&
                model.getStatus().contentEquals("1");

        cartViewHolder.unitText.setText(String.format("%s %s", model.getUnitValue(), model.getUnitModel().getName()));
        cartViewHolder.productText.setText(model.getTitle());
        // The amount is the taxed unit price times the added quantity, for example 2.5 × 4 = 10,
        // formatted by AppUtils.
        cartViewHolder.amountText.setText(AppUtils.formatPrice(activity, model.getPriceWithTax() * model.getAddedQuantity()));
        // Locale.ENGLISH keeps Western digits whatever the device locale is, and %.0f prints the
        // quantity with no decimals.
        cartViewHolder.quantityText.setText(String.format(Locale.ENGLISH, "%.0f", model.getAddedQuantity()));
        cartViewHolder.unavailableText.setText(isUnavailable ?
                String.format(Locale.ENGLISH, activity.getResources().getString(R.string.cart_not_available_quantity),
                model.getAvailableQuantity()) :
                activity.getResources().getString(R.string.cart_not_available));



        // At a quantity of exactly 1 the minus button shows a trash icon. This matches
        // CartRemoveClickListener, which asks for deletion in that same case.
        cartViewHolder.minusImage.setImageDrawable(
                ContextCompat.getDrawable(activity, model.getAddedQuantity() == 1 ? R.drawable.ic_trash : R.drawable.ic_minus));

        if (AppUtils.isValidUrl(model.getThumbURL())) {
            RequestCreator request = Picasso.get().load(model.getThumbURL());
            Resources resources = activity.getResources();
            int width = resources.getDimensionPixelSize(R.dimen.default_spacing_x5);
            int height = resources.getDimensionPixelSize(R.dimen.default_spacing_x5);
            request.resize(width, height);
            request.centerInside();
            request.into(cartViewHolder.productImage, null);
        } else {
            // With no valid URL, any pending load into this recycled image view is cancelled and
            // the image is cleared, so a stale thumbnail from an earlier product cannot appear.
            Picasso.get().cancelRequest(cartViewHolder.productImage);
            cartViewHolder.productImage.setImageDrawable(null);
        }

        cartViewHolder.minusImage.setOnClickListener(new CartRemoveClickListener(this, cartViewHolder, model));
        cartViewHolder.plusImage.setOnClickListener(new CartAddListener(this, model, 0));
        cartViewHolder.unavailableUpdateText.setOnClickListener(new QuantityPlusListener(this, model, 0));

        cartViewHolder.unavailableLayout.setVisibility(model.isAvailable() ? View.GONE : View.VISIBLE);
        cartViewHolder.unavailableText.setVisibility(model.isAvailable() ? View.GONE : View.VISIBLE);
        cartViewHolder.unavailableUpdateText.setVisibility(isUnavailable ? View.VISIBLE : View.GONE);
        cartViewHolder.mainLayout.setAlpha(model.isAvailable() ? 1 : .5f);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CartViewHolder(ViewInflater.inflate(parent, R.layout.row_cart, parent, false));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Sends 0 for a delete and 1 otherwise, with false as the last argument. The plus path in
     * CartAddListener sends 1 with true instead.
     */
    public void updateQuantity(int index, boolean delete) {
        ProductModel model = products.get(index);

        ((CartFragment) cartListener).updateCartItem(model.getId(), delete ? 0 : 1, false);
    }
}
