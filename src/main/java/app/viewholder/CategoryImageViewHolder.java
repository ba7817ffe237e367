/*
 * Caches the card, cover image and title views of a row_category item. They are looked up once by
 * id, so every later bind reuses them instead of searching the view tree again.
 */
package app.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ist.swh.pazarapp.R;

public final class CategoryImageViewHolder extends RecyclerView.ViewHolder {
    public CardView card;
    public ImageView image;
    public TextView titleText;
    
    public CategoryImageViewHolder(View itemView) {
        super(itemView);
        card = itemView.findViewById(R.id.row_category_image_card);
        image = itemView.findViewById(R.id.row_category_cover_image);
        titleText = itemView.findViewById(R.id.row_category_title_text);
    }
}
