/*
 * Decides what tapping an address row does. Outside checkout mode it always opens
 * DetailsAddressActivity with the address under the "array" extra. In checkout mode, a row showing
 * a warning displays that warning text as an error; otherwise an address with a 0 coordinate opens
 * the details screen, and any other address queues a DualArgTaskRunnable with code 10 on the
 * adapter's single-thread executor.
 */
package app.ui.recycler;

import android.content.Intent;
import android.view.View;

import ist.swh.pazarapp.activities.DetailsAddressActivity;
import ist.swh.pazarapp.models.AddressModel;

import app.task.DualArgTaskRunnable;
import app.util.AccountNavigator;
import app.viewholder.AddressViewHolder;

public final class AddressClickListener implements View.OnClickListener {

  public final AddressAdapter adapter;
  public final AddressViewHolder holder;
  public final AddressModel address;

  public AddressClickListener(AddressAdapter adapter, AddressViewHolder holder,
      AddressModel address) {
    this.adapter = adapter;
    this.holder = holder;
    this.address = address;
  }

  @Override
  public void onClick(View v) {
    if (adapter.checkoutMode) {
      // Relies on AddressAdapter having made the warning visible during bind; the message is
      // whatever text bind put there.
      if (holder.warningText.getVisibility() == View.VISIBLE) {
        AccountNavigator.showErrorMessage(adapter.activity,
            holder.warningText.getText().toString());
      } else if (address.getLatitude() == 0 || address.getLongitude() == 0) {
        Intent intent = new Intent(adapter.activity, DetailsAddressActivity.class);
        intent.putExtra("array", address);
        adapter.activity.startActivity(intent);
      } else {
        adapter.executor.execute(
            new DualArgTaskRunnable(adapter, address, 10));
      }
    } else {
      Intent intent = new Intent(adapter.activity, DetailsAddressActivity.class);
      intent.putExtra("array", address);
      adapter.activity.startActivity(intent);
    }
  }
}
