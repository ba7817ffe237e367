/*
 * Shows subcategories as selectable cards. Each bind sets the name and the colors from isSelected
 * and attaches a CartAddListener with code 1. updateSelection selects exactly the rows whose id
 * matches and refreshes only the rows whose look may change.
 */
package app.ui.recycler;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.ProductsSubcategoryModel;

import inflation.ViewInflater;

import app.viewholder.SubcategoryProductsViewHolder;
import androidx.core.content.ContextCompat;
import listener.CardClickListener;

import java.util.List;

public final class SubcategoryProductsAdapter extends RecyclerView.Adapter {

  public final AppCompatActivity activity;
  public final List<ProductsSubcategoryModel> subcategories;
  public final CardClickListener listener;

  public SubcategoryProductsAdapter(AppCompatActivity activity,
      CardClickListener listener,
      List<ProductsSubcategoryModel> subcategories) {
    this.activity = activity;
    this.listener = listener;
    this.subcategories = subcategories;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new SubcategoryProductsViewHolder(
        ViewInflater.inflate(parent, R.layout.row_subcategory_products,
            parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    SubcategoryProductsViewHolder subcategoryViewHolder = (SubcategoryProductsViewHolder) holder;
    // == Get the model
    ProductsSubcategoryModel model =
        subcategories.get(subcategoryViewHolder.getAdapterPosition());
    // == Set attributes
    subcategoryViewHolder.titleText.setText(model.getName());
    // == Update colors
    // Colors depend on isSelected, so rows only redraw after updateSelection notifies them.
    subcategoryViewHolder.titleText.setTextColor(
        ContextCompat.getColor(activity,
                model.isSelected() ? R.color.mainColorSecondary : R.color.black));
    subcategoryViewHolder.card.setCardBackgroundColor(
        ContextCompat.getColor(activity,
                model.isSelected() ? R.color.mainColor : R.color.white));

    subcategoryViewHolder.itemView.setOnClickListener(
        new CartAddListener(this, model, 1));
  }

  @Override public int getItemCount() {
    return subcategories.size();
  }

  /**
   * Walks every row, selecting those whose id equals the argument and clearing the rest, and
   * notifies a row if it matched or was selected before. E.g. ids 3, 5, 7 with 5 selected and
   * updateSelection(7): rows for 5 and 7 are notified, 3 is not. An id not in the list just clears
   * the current selection, and duplicate ids all become selected.
   */
  public void updateSelection(int id) {
    for (int i = 0; i < subcategories.size(); i++) {
      // Computed before setSelected, since afterwards a previously selected row can no longer be
      // told apart.
      boolean shouldUpdate =
          subcategories.get(i).getId() == id || subcategories.get(i).isSelected();
      subcategories.get(i).setSelected(subcategories.get(i).getId() == id);
      if (shouldUpdate) {
        notifyItemChanged(i);
      }
    }
  }
}
