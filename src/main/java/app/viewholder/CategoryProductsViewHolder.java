/*
 * Looks up a plain selection View and a title text once by id for a category products row, so
 * binding code can style both directly.
 */
package app.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ist.swh.pazarapp.R;

public final class CategoryProductsViewHolder extends RecyclerView.ViewHolder {
    public View selectionView;
    public TextView titleText;
    
    public CategoryProductsViewHolder(View itemView) {
        super(itemView);
        selectionView = itemView.findViewById(R.id.row_category_products_selection_view);
        titleText = itemView.findViewById(R.id.row_category_products_title_text);
    }
}
