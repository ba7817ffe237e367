/*
 * Binds one product card: it shows the name, unit, prices and cart quantity, and chooses between
 * an add-to-cart layout and a plus/minus quantity layout depending on whether the quantity is
 * zero. Cart changes go through the ProductCartController passed in. setCartItem fills the
 * controller's fields, gives it a QuantityChangeListener for this row and submits; that listener
 * then updates the model and animates the controls. Layout type 2 stretches the card and image to
 * full width and hides the cart image. Valid thumbnails are loaded by a ProductBindTask posted to
 * the current looper.
 */
package app.viewholder;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.squareup.picasso.Picasso;

import app.ui.recycler.CartAddListener;
import app.ui.recycler.QuantityMinusListener;
import app.ui.recycler.QuantityPlusListener;
import listeners.ProductClickListener;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.ProductModel;
import tasks.ProductBindTask;
import app.util.AppUtils;
import app.util.ProductCartController;

import java.util.Locale;

public final class ProductViewHolder extends RecyclerView.ViewHolder {
    
    /**
     * Only layoutType 2 is treated specially by the constructor and bind, so this value and any
     * other value keep the sizes set in the layout file.
     */
    public static final int defaultType = 0;
    /**
     * product sub views
     */
    public View frame;
    public CardView productCard;
    public ImageView productImage, cartImage, discountImage, plusImage, minusImage;
    public TextView nameText, unitText, priceText, originalPriceText, quantityText;
    public FrameLayout mainFrame;
    public LinearLayoutCompat cartLayout, quantityLayout;
    
    /**
     * Passed in rather than created here. setCartItem overwrites its product, action, amount,
     * increment and callback fields on every call before submitting.
     */
    public final ProductCartController cartController;
    /**
     * Both are fixed for the life of the holder. imageHeight is applied only to the product image,
     * only in layout type 2, and is used as a LayoutParams height, which is in pixels.
     */
    public final int layoutType, imageHeight;
    public final androidx.appcompat.app.AppCompatActivity activity;

    //constructor
    public ProductViewHolder(@NonNull View itemView, int layoutType, int imageHeight, androidx.appcompat.app.AppCompatActivity activity, ProductCartController cartController) {
        super(itemView);
        this.layoutType = layoutType;
        this.imageHeight = imageHeight;
        this.activity = activity;
        this.cartController = cartController;
        
        frame = itemView.findViewById(R.id.row_product_image_frame_layout);
        mainFrame = itemView.findViewById(R.id.row_main_frame_layout);
        cartLayout = itemView.findViewById(R.id.row_product_cart_layout);
        quantityLayout = itemView.findViewById(R.id.row_product_quantity_layout);
        
        
        productCard = itemView.findViewById(R.id.row_product_card);
        
        productImage = itemView.findViewById(R.id.row_product_image);
        cartImage = itemView.findViewById(R.id.row_product_cart_image);
        discountImage = itemView.findViewById(R.id.row_product_discount_image);
        plusImage = itemView.findViewById(R.id.row_product_quantity_plus_image);
        minusImage = itemView.findViewById(R.id.row_product_quantity_minus_image);
        
        nameText = itemView.findViewById(R.id.row_product_name_text);
        unitText = itemView.findViewById(R.id.row_product_unit_text);
        priceText = itemView.findViewById(R.id.row_product_price_text);
        originalPriceText = itemView.findViewById(R.id.row_product_price_original_text);

        quantityText = itemView.findViewById(R.id.row_product_quantity_text);
    
        // The card width is set once here because a holder's layoutType never changes after
        // construction.
        if (layoutType == 2) productCard.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }
    
    /**
     * Asks the controller to change the cart by one unit of model: action 1 with amount 1, with
     * increment choosing the direction. The QuantityChangeListener built here records this row,
     * the model and that direction, so the row can be updated when the controller invokes it.
     */
    public final void setCartItem(ProductModel model, boolean increment) {
        cartController.product = model;
        cartController.action = 1;
        cartController.amount = 1;
        cartController.increment = increment;
        cartController.callback = new QuantityChangeListener(this,model, increment);
        cartController.submit();
    }
    
    /**
     * Every text, visibility, alpha and listener is set on each call, because a recycled holder
     * still carries the previous product's state.
     */
    public final void bind(ProductModel model) {
        // The type 2 sizes are reapplied on every bind, and the image height always comes from the
        // value fixed at construction.
        if (layoutType == 2) {
            frame.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            productImage.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            productImage.getLayoutParams().height = imageHeight;
            cartImage.setVisibility(View.GONE);
        }
        nameText.setText(model.getTitle());
        unitText.setText(String.format("%s %s", model.getUnitValue(), model.getUnitModel().getName()));
        // Prices are formatted with Locale.ENGLISH, so the decimal separator is always a dot; for
        // example, 12.5 shows as 12.50.
        priceText.setText(String.format(Locale.ENGLISH, "%.2f", model.getPriceWithTax()));
        originalPriceText.setText(String.format(Locale.ENGLISH, "%.2f", model.getOriginalPrice()));
        quantityText.setText(String.format(Locale.ENGLISH, "%d", model.getCartQuantity()));
        // An original price of 0 hides both the struck-through old price and the discount image;
        // any other value shows both.
        originalPriceText.setVisibility(model.getOriginalPrice() == 0 ? View.GONE : View.VISIBLE);
        // The strike-through flag is OR-ed in, so repeated binds keep it set without clearing
        // other paint flags.
        originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        discountImage.setVisibility(model.getOriginalPrice() == 0 ? View.GONE : View.VISIBLE);
        // A quantity of 0 shows only the add-to-cart layout at full alpha and makes mainFrame
        // INVISIBLE, so it keeps its space. Any other quantity shows only the quantity layout.
        // Alpha is reset as well as visibility because the flip animations played by
        // QuantityChangeListener change it.
        mainFrame.setVisibility(model.getCartQuantity() == 0 ? View.INVISIBLE : View.VISIBLE);
        quantityLayout.setVisibility(model.getCartQuantity() == 0 ? View.GONE : View.VISIBLE);
        cartLayout.setVisibility(model.getCartQuantity() == 0 ? View.VISIBLE : View.GONE);
        cartLayout.setAlpha(model.getCartQuantity() == 0 ? 1f : 0f);
        quantityLayout.setAlpha(model.getCartQuantity() == 0 ? 0f : 1f);
        
        // A valid thumbnail URL is handled by a ProductBindTask posted to this thread's looper, so
        // the load starts only after the current bind has returned.
        if (AppUtils.isValidUrl(model.getThumbURL())){
            new Handler(Looper.myLooper()).post(new ProductBindTask(this, model, 5));
        } else {
            // Without a thumbnail the card drops the picture of the product it showed before.
            Picasso.get().cancelRequest(productImage);
            // The Picasso request is cancelled just before this, so an earlier load for this
            // recycled view cannot fill the image back in after it is cleared.
            productImage.setImageDrawable(null);
        }
    
        // Listeners are recreated on every bind so that each one refers to the model currently
        // shown, not the one this holder showed before it was recycled.
        itemView.setOnClickListener(new ProductClickListener(this, model, 4));
        cartLayout.setOnClickListener(new CartAddListener(this, model, 3));
        plusImage.setOnClickListener(new QuantityPlusListener(this, model, 3));
        minusImage.setOnClickListener(new QuantityMinusListener(this, model, 4));
        
    }
}
