/*
 * Groups the views of one result row under generic names (title, subtitle, price, image), so a row
 * adapter can fill them without knowing the layout.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

/**
 * Views of the result row (row_transaction): type as title, date as subtitle, amount as price.
 */
public final class SearchResultBinding {
    public final CardView root;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView priceText;
    public final AppCompatImageView image;

    /**
     * Parameters come in layout order, not field order: amount fills priceText, date fills
     * subtitleText, the order icon fills image and type fills titleText.
     */
    public SearchResultBinding(CardView root, AppCompatTextView amountText, AppCompatTextView dateText,
            AppCompatImageView orderIcon, AppCompatTextView typeText) {
        this.root = root;
        this.priceText = amountText;
        this.subtitleText = dateText;
        this.image = orderIcon;
        this.titleText = typeText;
    }
}
