/*
 * Applies a one-unit cart change to a product row once changeQuantity is called with true. It
 * moves the model's cart quantity up or down, updates the quantity text and animates the row
 * between its add-to-cart and quantity-control states. ProductViewHolder.setCartItem creates a new
 * instance for each request and hands it to the cart controller as its callback.
 */
package app.viewholder;

import android.view.View;
import app.task.SharedCallback;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import ist.swh.pazarapp.models.ProductModel;

import java.util.Locale;

public final class QuantityChangeListener{

    public final boolean increment;
    public final ProductModel product;
    public final ProductViewHolder holder;
    
    public QuantityChangeListener(ProductViewHolder holder, ProductModel product, boolean increment) {
        this.holder = holder;
        this.product = product;
        this.increment = increment;

    }
    
    /**
     * Does nothing when v is false, leaving both the model and the row unchanged. Otherwise the
     * quantity moves by one; for example, with increment false and a quantity of 1 it drops to 0
     * and the row animates back to the add-to-cart layout.
     */
    public final void changeQuantity(boolean v) {
        if(v) {
            product.setCartQuantity(increment ? product.getCartQuantity() + 1 : product.getCartQuantity() - 1);
            // On reaching 0, the main frame slides out and ends GONE, the cart layout flips in
            // with SharedCallback handling its start, and the quantity layout flips out and ends
            // GONE. All three animations start together and run for different durations.
            if (product.getCartQuantity() == 0) {
                YoYo.with(Techniques.SlideOutDown)
                        .onEnd(animator -> holder.mainFrame.setVisibility(View.GONE))
                        .duration(1000)
                        .playOn(holder.mainFrame);
                YoYo
                        .with(Techniques.FlipInX)
                        .duration(850)
                        .onStart(new SharedCallback(holder, 0))
                        .playOn(holder.cartLayout);
                YoYo
                        .with(Techniques.FlipOutX)
                        .duration(700)
                        .onEnd(animator -> holder.quantityLayout.setVisibility(View.GONE))
                        .playOn(holder.quantityLayout);
                
            } else {
                // This runs only for a first unit added while the quantity control is hidden.
                // Steps such as 1 to 2, or 2 to 1 with the control already showing, skip these
                // animations.
                if (product.getCartQuantity() == 1 && holder.quantityLayout.getVisibility() != View.VISIBLE){
                    YoYo
                            .with(Techniques.SlideInUp)
                            .duration(800)
                            .playOn(holder.mainFrame);
                    YoYo
                            .with(Techniques.FlipOutX)
                            .duration(700)
                            .onEnd(animator -> holder.cartLayout.setVisibility(View.GONE))
                            .playOn(holder.cartLayout);
                    // The quantity layout is made visible as its flip-in starts, so it can be seen
                    // while it animates.
                    YoYo
                            .with(Techniques.FlipInX)
                            .duration(850)
                            .onStart(animator -> holder.quantityLayout.setVisibility(View.VISIBLE))
                            .playOn(holder.quantityLayout);
    
                }
                // Every nonzero quantity ends with the main frame visible, which undoes the GONE
                // or INVISIBLE state left after an earlier drop to 0.
                holder.mainFrame.setVisibility(View.VISIBLE);
            }
            // The text is refreshed after either branch, using Locale.ENGLISH digits.
            holder.quantityText.setText(String.format(Locale.ENGLISH, "%d", product.getCartQuantity()));
        }
    }
}
