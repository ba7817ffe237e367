package tasks;

import com.squareup.picasso.Picasso;

import app.viewholder.ProductViewHolder;
import ist.swh.pazarapp.models.ProductModel;

/**
 * Posted by a product card's bind: loads the product's thumbnail into the card.
 */
public final class ProductBindTask implements Runnable {
    public final ProductViewHolder holder;
    public final ProductModel product;
    public final int kind;

    public ProductBindTask(ProductViewHolder holder, ProductModel product, int kind) {
        this.holder = holder;
        this.product = product;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Picasso cancels an earlier load into the same ImageView, so on a recycled holder the
        // last bind wins.
        Picasso.get().load(product.getThumbURL()).into(holder.productImage);
    }
}
