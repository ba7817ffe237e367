/*
 * Binds BagModel items to checkout selection rows: Glide loads the image, the name and formatted
 * price are shown, and a selected item gets a bold name, the selected price badge and a
 * highlighted row background. Each bind attaches a QuantityPlusListener with code 1 for the holder
 * and model, and every holder gets the BagSelectionListener at creation.
 */
package app.ui.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.BagModel;

import inflation.ViewInflater;

import app.viewholder.SelectionViewHolder;
import listener.BagSelectionListener;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class BagAdapter extends RecyclerView.Adapter {

  public final BagSelectionListener listener;
  /**
   * Starts empty, so the list shows nothing until items is filled or replaced and the adapter is
   * notified.
   */
  public List<BagModel> items = new ArrayList<>();

  public BagAdapter(BagSelectionListener listener) {
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new SelectionViewHolder(
        ViewInflater.inflate(parent, R.layout.row_checkout_selection, parent, false), listener,
        parent.getContext());
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    SelectionViewHolder selectionViewHolder = (SelectionViewHolder) holder;
    // == Get the model
    BagModel model = items.get(position);
    // == Set content
    Glide.with(selectionViewHolder.context)
        .load(model.getImage())
        .into(selectionViewHolder.icon);
    selectionViewHolder.titleText.setText(model.getName());
    // Typeface, price badge and row background are all set in both branches, with background
    // resource 0 clearing the highlight, so a recycled holder never keeps a previous item's
    // selection look.
    selectionViewHolder.titleText.setTypeface(
        model.isSelected()
            ? AppUtils.getBoldTypeface(selectionViewHolder.context)
            : AppUtils.getRegularTypeface(selectionViewHolder.context));
    selectionViewHolder.feesText.setText(
        AppUtils.formatPrice(selectionViewHolder.context, model.getPrice()));
    selectionViewHolder.feesText.setVisibility(View.VISIBLE);
    selectionViewHolder.feesText.setBackgroundResource(
        model.isSelected()
            ? R.drawable.bg_checkout_delivery_cost_selected
            : R.drawable.bg_checkout_delivery_cost);
    // == Background
    selectionViewHolder.itemView.setBackgroundResource(
        model.isSelected() ? R.drawable.bg_checkout_selection : 0);
    selectionViewHolder.itemView.setOnClickListener(
        new QuantityPlusListener(selectionViewHolder, model, 1));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
