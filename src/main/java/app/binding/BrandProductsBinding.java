/*
 * Holds the already-found views of a brand card so a row can set the logo and name without
 * searching the view tree; the constructor only stores what it is given and checks nothing.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Views of the brand strip card (row_brands_brand); the root is the card itself.
 */
public final class BrandProductsBinding {
    public final CardView root;
    public final CardView cardView;
    public final ShapeableImageView logoImageView;
    public final AppCompatTextView nameTextView;

    public BrandProductsBinding(CardView root, CardView cardView, ShapeableImageView logoImageView,
            AppCompatTextView nameTextView) {
        this.root = root;
        this.cardView = cardView;
        this.logoImageView = logoImageView;
        this.nameTextView = nameTextView;
    }
}
