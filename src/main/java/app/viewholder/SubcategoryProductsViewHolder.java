/*
 * Caches the card and title text of a subcategory products row, both looked up by id once in the
 * constructor.
 */
package app.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ist.swh.pazarapp.R;

public final class SubcategoryProductsViewHolder extends RecyclerView.ViewHolder {
    public CardView card;
    public TextView titleText;
    
    public SubcategoryProductsViewHolder(View itemView) {
        super(itemView);
        card = itemView.findViewById(R.id.row_subcategory_products_card);
        titleText = itemView.findViewById(R.id.row_subcategory_products_title_text);
    }
}
