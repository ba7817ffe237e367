/*
 * Binds AddressModel entries to row_address rows. Each bind fills title and description, then in
 * checkout mode dims the row and shows a warning when the address is not shippable or has no
 * coordinates, and recolors the card when the address is selected. Every bind attaches a new
 * AddressClickListener, which reads this adapter's checkoutMode, activity and shared executor to
 * decide what a tap does.
 */
package app.ui.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.AddressModel;

import inflation.ViewInflater;

import base.HostActivity;
import androidx.core.content.ContextCompat;
import app.viewholder.AddressViewHolder;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AddressAdapter extends RecyclerView.Adapter {

  /**
   * Single-thread executor shared by every address list, so tasks started from row clicks run one
   * at a time in submission order.
   */
  public static final ExecutorService executor = Executors.newSingleThreadExecutor();
  public HostActivity activity;
  /**
   * When false, no shipping warnings appear and a tap always opens the address details.
   */
  public boolean checkoutMode;
  public ArrayList<AddressModel> addresses;

  public AddressAdapter(HostActivity activity,
      ArrayList<AddressModel> addresses, boolean checkoutMode) {
    this.activity = activity;
    this.addresses = addresses;
    this.checkoutMode = checkoutMode;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = ViewInflater.inflate(parent, R.layout.row_address, parent, false);
    return new AddressViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
    // == Get the model
    AddressModel model = addresses.get(addressViewHolder.getAdapterPosition());
    // == Set fields
    addressViewHolder.titleText.setText(model.getTitle());
    // The address_row_description format receives six values in this order: neighborhood, block,
    // floor, apartment, city, district; its placeholders must match that order and count.
    addressViewHolder.descriptionText.setText(String.format(
        activity.getResources().getString(R.string.address_row_description),
        model.getNeighborhood(),
        model.getBlock(),
        model.getFloor(),
        model.getApartment(),
        model.getCity(),
        model.getDistrict()
    ));
    // == Manage states
    if (checkoutMode && (!model.isShippingStatus() || model.getLatitude() == 0 || model.getLongitude() == 0)) {
      // Reached when the address is flagged as not shippable or either coordinate is exactly 0. It
      // starts empty, so a shipping reason outside the four known values leaves a blank warning
      // while the row is still dimmed.
      String warningMessage = "";
      // With both coordinates set, the reason picks the text; e.g. shippingStatus false and reason
      // "district" gives checkout_address_warning_district. A 0 coordinate always gives the
      // location warning.
      if (model.getLatitude() != 0 && model.getLongitude() != 0) {
        if (model.getShippingReason().contentEquals("country"))
          warningMessage = activity.getResources().getString(R.string.checkout_address_warning_country);
        else if (model.getShippingReason().contentEquals("city"))
          warningMessage = activity.getResources().getString(R.string.checkout_address_warning_city);
        else if (model.getShippingReason().contentEquals("district"))
          warningMessage = activity.getResources().getString(R.string.checkout_address_warning_district);
        else if (model.getShippingReason().contentEquals("neighborhood"))
          warningMessage = activity.getResources().getString(R.string.checkout_address_warning_neighborhood);
      } else
        warningMessage = activity.getResources().getString(R.string.checkout_address_warning_location);
      addressViewHolder.warningText.setText(warningMessage);
      // AddressClickListener checks this visibility to show the warning instead of selecting the
      // address.
      addressViewHolder.warningText.setVisibility(View.VISIBLE);
      addressViewHolder.titleText.setAlpha(0.5f);
      addressViewHolder.descriptionText.setAlpha(0.5f);
      addressViewHolder.image.setAlpha(0.5f);
    } else {
      // Holders are recycled, so everything set in the warning branch is reset here; otherwise a
      // valid address could inherit a previous row's warning and dimming.
      addressViewHolder.warningText.setVisibility(View.GONE);
      addressViewHolder.titleText.setAlpha(1f);
      addressViewHolder.descriptionText.setAlpha(1f);
      addressViewHolder.image.setAlpha(1f);
    }
    // Selection swaps the colors: a mainColor card with a white icon and texts, or a white card with
    // a mainColor icon and the layout's text colors.
    addressViewHolder.card.setCardBackgroundColor(
        ContextCompat.getColor(activity,
            model.isSelected() ? R.color.mainColor : R.color.white));
    addressViewHolder.image.setColorFilter(
        ContextCompat.getColor(activity,
            model.isSelected() ? R.color.white : R.color.mainColor));
    addressViewHolder.titleText.setTextColor(
        ContextCompat.getColor(activity, model.isSelected() ? R.color.white : R.color.black));
    addressViewHolder.descriptionText.setTextColor(
        ContextCompat.getColor(activity, model.isSelected() ? R.color.white : R.color.grayDark));
    // A new listener per bind captures the current holder and model, so a recycled row never acts
    // on the address it showed before.
    addressViewHolder.itemView.setOnClickListener(
        new AddressClickListener(this, addressViewHolder, model));
  }

  @Override
  public int getItemCount() {
    return addresses.size();
  }
}
