package listener;

import ist.swh.pazarapp.models.DeliveryTimeModel;

/** A delivery day was tapped. */
public interface DayClickListener {
    /**
     * position is the day's index in the tapped list.
     */
    void onSelectDay(DeliveryTimeModel day, int position);
}
