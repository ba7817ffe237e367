/*
 * Lists delivery days as cards in a RecyclerView, starting from an empty list that the caller
 * fills through the public days field. selectDay marks one day as chosen and redraws the list.
 * Each bind colours the card from the day's selected flag. It writes only the day for today or
 * tomorrow, and the day and month on two lines for any later day.
 */
package app.ui.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import listener.DayClickListener;
import inflation.ViewInflater;
import app.viewholder.DeliveryDayViewHolder;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.DeliveryTimeModel;

import java.util.ArrayList;
import java.util.List;

public final class DeliveryDayAdapter extends RecyclerView.Adapter {
    public List<DeliveryTimeModel> days;
    public final DayClickListener dayListener;

    public DeliveryDayAdapter(DayClickListener dayListener) {
        this.days = new ArrayList<>();
        this.dayListener = dayListener;
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    /**
     * Clears every day's selected flag, then sets the given one, so at most one day is selected
     * afterwards. mDay is expected to be in days; otherwise no listed day ends up selected. The
     * whole list is redrawn because any row's colours may have changed.
     */
    public void selectDay(DeliveryTimeModel mDay) {
        for (DeliveryTimeModel day : days)
            day.setSelected(false);
        mDay.setSelected(true);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeliveryDayViewHolder dayHolder = (DeliveryDayViewHolder) holder;
        DeliveryTimeModel day = days.get(position);
        // The row's click handler receives the holder, the day and the constant 2.
        dayHolder.itemView.setOnClickListener(new CartAddListener(dayHolder, day, 2));
        // Only days that are neither today nor tomorrow show the month, on a second line under
        // getDay().
        if (!day.isToday() && !day.isTomorrow()) {
            dayHolder.dayNumberText.setText(String.format("%s\n%s", day.getDay(), day.getMonth()));
        } else {
            dayHolder.dayNumberText.setText(day.getDay());
        }
        CardView card = dayHolder.dayCard;
        Context context = dayHolder.context;
        // Selected and unselected days swap colours: a mainColor card with mainColorSecondary
        // text, versus a white card with mainColor text.
        int colorRes = day.isSelected() ? R.color.mainColor : R.color.white;
        card.setCardBackgroundColor(ContextCompat.getColor(context, colorRes));
        dayHolder.dayNumberText.setTextColor(ContextCompat.getColor(dayHolder.context, day.isSelected() ? R.color.mainColorSecondary : R.color.mainColor));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.row_delivery_day, parent, false);
        return new DeliveryDayViewHolder(view, dayListener, parent.getContext());
    }
}
