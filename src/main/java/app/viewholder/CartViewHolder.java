/*
 * Holds the views of one cart row, found by id once in the constructor. A main layout carries the
 * product image, the name, unit, amount and quantity texts and the minus and plus controls. A
 * separate layout carries the texts shown for an unavailable product.
 */
package app.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ist.swh.pazarapp.R;

public final class CartViewHolder extends RecyclerView.ViewHolder {
    
    
    /**
     * Both layouts live in the same row view; this class only finds them and leaves their
     * visibility as the layout file sets it.
     */
    public View mainLayout, unavailableLayout;
    public ImageView minusImage, plusImage, productImage;
    public TextView productText, unitText, amountText, quantityText, unavailableText, unavailableUpdateText;
    
    //constructor
    public CartViewHolder(@NonNull View itemView) {
        super(itemView);
        mainLayout = itemView.findViewById(R.id.row_cart_main_linear_layout);
        unavailableLayout = itemView.findViewById(R.id.row_cart_not_available_linear_layout);
        productImage = itemView.findViewById(R.id.row_cart_product_image);
        minusImage = itemView.findViewById(R.id.row_cart_quantity_minus_image);
        plusImage = itemView.findViewById(R.id.row_cart_quantity_plus_image);
        productText = itemView.findViewById(R.id.row_cart_product_text);
        unitText = itemView.findViewById(R.id.row_cart_unit_text);
        amountText = itemView.findViewById(R.id.row_cart_amount_text);
        quantityText = itemView.findViewById(R.id.row_cart_quantity_text);
        unavailableText = itemView.findViewById(R.id.row_cart_not_available_text_view);
        unavailableUpdateText = itemView.findViewById(R.id.row_cart_not_available_update_text_view);
    }
}
