/*
 * Shows order lines as rows with a thumbnail, a title and an amount text. onCreateViewHolder
 * checks that row_product_order holds its three required views and wraps them in a LabelBinding;
 * onBindViewHolder fills the title, a quantity and after-tax price line, and a center-cropped
 * Glide thumbnail. items starts empty.
 */
package app.ui.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;

import inflation.ViewInflater;

import app.util.LabelBinding;
import app.viewholder.LabelViewHolder;
import app.util.ViewFinder;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.OrderItemModel;

import java.util.ArrayList;
import java.util.List;

public final class OrderItemAdapter extends RecyclerView.Adapter {

  public final Context context;
  public List<OrderItemModel> items;

  public OrderItemAdapter(Context context) {
    this.context = context;
    this.items = new ArrayList<>();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = ViewInflater.inflate(parent, R.layout.row_product_order, parent, false);
    // Id of the view currently looked up, reported if it is missing
    int missingId = R.id.amount_text_view;
    // Lookups run in a fixed order, amount then name then image, and missingId moves forward
    // before each one; e.g. if the amount view is found but the name view is not, the exception
    // names name_text_view.
    AppCompatTextView amountText =
        (AppCompatTextView) ViewFinder.findViewInChildren(view, R.id.amount_text_view);
    if (amountText != null) {
      missingId = R.id.name_text_view;
      AppCompatTextView nameText =
          (AppCompatTextView) ViewFinder.findViewInChildren(view, R.id.name_text_view);
      if (nameText != null) {
        missingId = R.id.pic_image_view;
        ShapeableImageView image =
            (ShapeableImageView) ViewFinder.findViewInChildren(view, R.id.pic_image_view);
        if (image != null) {
          // The root must be a LinearLayoutCompat, or the cast throws ClassCastException; it is
          // passed to LabelBinding twice.
          LinearLayoutCompat root = (LinearLayoutCompat) view;
          LabelBinding binding = new LabelBinding(root, amountText, nameText, image, root);
          return new LabelViewHolder(binding, context);
        }
      }
    }
    // Reached only when a lookup returned null; the resource name of missingId is appended to the
    // message.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
    OrderItemModel model = items.get(labelViewHolder.getAdapterPosition());
    labelViewHolder.titleText.setText(model.getProductModel().getTitle());
    // qtyDecimal 0 selects details_order_product_amount and any other value the qty_decimal
    // variant. Both get quantity then after-tax price as Double, so their placeholders must take
    // floating values in that order.
    labelViewHolder.descriptionText.setText(String.format(
        labelViewHolder.context.getString(model.getProductModel().getQtyDecimal() == 0
            ? R.string.details_order_product_amount
            : R.string.details_order_product_amount_qty_decimal),
        Double.valueOf(model.getQuantity()), Double.valueOf(model.getPriceAfterTax())));
    Glide.with(labelViewHolder.context)
        .load(model.getProductModel().getThumbURL())
        .centerCrop()
        .into(labelViewHolder.image);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
