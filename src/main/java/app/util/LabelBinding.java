package app.util;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Views of the order line row (row_product_order): name as title, amount as description, and the
 * thumbnail. The root is passed twice, as the row and as the layout that carries its id.
 */
public final class LabelBinding {
    public final LinearLayoutCompat root;
    public final AppCompatTextView title;
    public final AppCompatTextView description;
    public final ShapeableImageView image;

    /**
     * Order matters: amountText goes to description and nameText to title, so callers pass the
     * amount before the name.
     */
    public LabelBinding(LinearLayoutCompat root, AppCompatTextView amountText, AppCompatTextView nameText,
            ShapeableImageView image, LinearLayoutCompat layout) {
        this.root = root;
        this.description = amountText;
        this.title = nameText;
        this.image = image;
    }
}
