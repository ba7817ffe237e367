/*
 * Handles a tap on a delivery time row. It moves the selected flag to the tapped slot and
 * refreshes only the rows whose flag could have changed. It then stores the choice on the
 * DeliveryTimeDialog that owns the adapter, reports a readable label with ids and positions to the
 * dialog's listener, and closes the dialog. It relies on the adapter's listener being that dialog
 * and on the dialog already holding a selectedDay.
 */
package app.ui.recycler;

import android.view.View;

import app.fragments.DeliveryTimeDialog;
import app.viewholder.TimeSlotViewHolder;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.DeliveryTimeModel;
import ist.swh.pazarapp.models.TimeModel;

public final class TimeSelectClickListener implements View.OnClickListener {
    public final DeliveryTimeAdapter adapter;
    public final TimeModel time;
    public final TimeSlotViewHolder holder;
    public final int position;

    @Override
    public final void onClick(View v) {
        DeliveryTimeAdapter a = this.adapter;
        TimeModel tM = this.time;
        TimeSlotViewHolder h = this.holder;
        int p = this.position;

        int selectedId = tM.getId();
        String selectedTime = h.timeText.getText().toString();

        for (int i = 0; i < a.times.size(); i++) {
            // A row needs redrawing if it is the tapped slot or was selected before; for example,
            // moving from index 1 to index 3 refreshes exactly those two rows. Matching is by id,
            // so every slot sharing the tapped id becomes selected.
            boolean prevChanged = a.times.get(i).getId() == selectedId || a.times.get(i).isSelected();
            a.times.get(i).setSelected(a.times.get(i).getId() == selectedId);
            if (prevChanged) a.notifyItemChanged(i);
        }

        // The cast throws ClassCastException if the adapter was built with any other
        // TimeClickListener.
        DeliveryTimeDialog dialog = (DeliveryTimeDialog) a.listener;
        dialog.deliveryTime = new DeliveryTimeModel();
        // The slot's displayed text, not a model field, becomes the delivery time's date string.
        dialog.deliveryTime.setDate(selectedTime);
        dialog.deliveryTime.setId(selectedId);
        dialog.timePosition = p;
        // Later days are reported as day, month and time. Today and tomorrow use the localized
        // word followed by the time. The date, day position and time position are passed alongside
        // the label.
        dialog.listener.onDeliveryTimeSelected(
                (!dialog.selectedDay.isToday() && !dialog.selectedDay.isTomorrow())
                        ? String.format("%s %s %s", dialog.selectedDay.getDay(), dialog.selectedDay.getMonth(), dialog.deliveryTime.getDate())
                        : String.format("%s %s", dialog.getString(dialog.selectedDay.isToday() ? R.string.today : R.string.tomorrow), dialog.deliveryTime.getDate()),
                dialog.deliveryTime.getId(), dialog.selectedDay.getDate(), dialog.dayPosition, dialog.timePosition);
        dialog.dismiss();
    }

    public TimeSelectClickListener(DeliveryTimeAdapter adapter, TimeModel time, TimeSlotViewHolder holder, int position) {
        this.adapter = adapter;
        this.time = time;
        this.holder = holder;
        this.position = position;
    }

}
