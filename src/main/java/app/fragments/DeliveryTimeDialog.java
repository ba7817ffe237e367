package app.fragments;

import app.listener.TimeClickListener;
import base.BaseDialogFragment;
import ist.swh.pazarapp.models.DeliveryTimeModel;
import listener.BagSelectionListener;
import listener.DayClickListener;

/**
 * The checkout's delivery day and time picker. Its time rows report the chosen slot to listener.
 */
public class DeliveryTimeDialog extends BaseDialogFragment implements DayClickListener, TimeClickListener {
    public BagSelectionListener listener;
    public DeliveryTimeModel deliveryTime;
    public DeliveryTimeModel selectedDay;
    public int dayPosition;
    public int timePosition;

    @Override
    public void onSelectDay(DeliveryTimeModel day, int position) {
        selectedDay = day;
        dayPosition = position;
    }
}
