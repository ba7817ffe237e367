/*
 * Lists update options by name. onCreateViewHolder requires name_text_view in row_update_option,
 * throwing NullPointerException with its resource name if it is absent, and wraps it with the root
 * in an AddressBinding inside an AddressListViewHolder that also holds the CardClickListener. Each
 * bind sets the name and gives the root a ProductClickListener with code 5.
 */
package app.ui.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.UpdateOptionModel;

import inflation.ViewInflater;

import app.util.ViewFinder;
import app.viewholder.AddressListViewHolder;
import listener.CardClickListener;
import listeners.ProductClickListener;
import bindings.AddressBinding;

import java.util.List;

public final class UpdateOptionAdapter extends RecyclerView.Adapter {

  public final CardClickListener listener;
  /**
   * Read directly by every bind and count, so changes must be followed by a notify call to appear.
   */
  public final List<UpdateOptionModel> options;

  public UpdateOptionAdapter(
      CardClickListener listener, List<UpdateOptionModel> options) {
    this.listener = listener;
    this.options = options;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = ViewInflater.inflate(parent, R.layout.row_update_option, parent, false);
    AppCompatTextView nameText =
        (AppCompatTextView) ViewFinder.findViewInChildren(view, R.id.name_text_view);
    if (nameText == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(view.getResources().getResourceName(R.id.name_text_view)));
    }
    // The row's root view must be a LinearLayoutCompat, or this cast throws ClassCastException.
    LinearLayoutCompat root = (LinearLayoutCompat) view;
    AddressBinding binding = new AddressBinding(root, nameText);
    return new AddressListViewHolder(binding, listener);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The listener is replaced on each bind, so a recycled holder acts on the option it currently
    // shows.
    AddressListViewHolder addressListViewHolder = (AddressListViewHolder) holder;
    // == Get model
    UpdateOptionModel model = options.get(addressListViewHolder.getAdapterPosition());
    // == Set fields
    addressListViewHolder.binding.nameText.setText(model.getName());
    // == Listener
    addressListViewHolder.binding.root.setOnClickListener(
        new ProductClickListener(addressListViewHolder, model, 5));
  }

  @Override
  public int getItemCount() {
    return options.size();
  }
}
