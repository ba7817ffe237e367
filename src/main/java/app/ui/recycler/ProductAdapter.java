/*
 * Shows one list that mixes products and subcategory title rows. Each element's class picks its
 * view type: a ProductModel is type 1 and is bound by a ProductViewHolder at a fixed item width,
 * while every other element is type 0, a title row whose text comes from casting it to
 * ProductsSubcategoryModel.
 */
package app.ui.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.ProductModel;
import ist.swh.pazarapp.models.ProductsSubcategoryModel;

import inflation.ViewInflater;

import base.HostActivity;
import app.util.AppUtils;
import app.util.ProductCartController;
import app.viewholder.ProductViewHolder;
import app.viewholder.TitleViewHolder;

import java.util.ArrayList;

public final class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public final int itemWidth;
  public final HostActivity activity;
  public final ProductCartController listener;
  /**
   * Raw list holding both model kinds; an element that is neither ProductModel nor
   * ProductsSubcategoryModel throws ClassCastException when its title row is bound.
   */
  public final ArrayList items = new ArrayList<>();

  public ProductAdapter(HostActivity activity,
      ProductCartController viewOptionsCard) {
    this.activity = activity;
    this.listener = viewOptionsCard;
    // Three items per row across the width left after spacing; e.g. a 1080 px screen and 144 px
    // spacing give (1080 - 144) / 3 = 312 px by integer division.
    itemWidth =
        (AppUtils.getScreenWidth() - activity.getResources()
            .getDimensionPixelSize(R.dimen.default_spacing_x4_5)) / 3;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == 1) {
      View view = ViewInflater.inflate(parent, R.layout.row_product, parent, false);
      return new ProductViewHolder(view, 2, itemWidth, activity, listener);
    }
    View view = ViewInflater.inflate(parent, R.layout.row_sub_category_title, parent, false);
    return new TitleViewHolder(view);
  }

  @Override public int getItemViewType(int position) {
    if (items.get(position) instanceof ProductModel)
      return 1;
    else
      return 0;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (getItemViewType(position) == 1)
      ((ProductViewHolder) holder).bind((ProductModel) items.get(position));
    else if (getItemViewType(position) == 0) {
      ((TitleViewHolder) holder).titleText.setText(((ProductsSubcategoryModel) this.items.get(position)).getName());
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
