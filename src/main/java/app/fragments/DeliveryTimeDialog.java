/*
 * Lets the user pick a delivery day and then one of its time slots. A tap on a day reaches
 * onSelectDay, which marks that day and swaps in a fresh time adapter for it. The dialog listens
 * to both the day adapter and each time adapter, and it passes the free flag to every new time
 * adapter.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.listener.TimeClickListener;
import app.ui.recycler.DeliveryDayAdapter;
import app.ui.recycler.DeliveryTimeAdapter;
import base.BaseDialogFragment;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.DeliveryTimeModel;
import listener.BagSelectionListener;
import listener.DayClickListener;

/**
 * Delivery day chips over the chosen day's time slots. Arguments: "delivery_times" (the days), "day" and
 * "date" (the indexes of the day and slot chosen before, -1 for none), "free" (no delivery fee). A tapped
 * slot goes to listener.onDeliveryTimeSelected (see TimeSelectClickListener), which closes the dialog.
 */
public class DeliveryTimeDialog extends BaseDialogFragment implements DayClickListener, TimeClickListener {
    public BagSelectionListener listener;
    public DeliveryTimeModel deliveryTime;
    public DeliveryTimeModel selectedDay;
    public int dayPosition;
    public int timePosition;
    public boolean free;
    public DeliveryDayAdapter daysAdapter;
    public RecyclerView timesRecycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delivery_time, container, false);
        // Unchecked cast: the argument must be an ArrayList of DeliveryTimeModel.
        ArrayList<DeliveryTimeModel> days = (ArrayList<DeliveryTimeModel>) getArguments().getSerializable("delivery_times");
        // Bundle.getInt gives 0 for a missing key, so without "day" the first day opens.
        dayPosition = getArguments().getInt("day");
        timePosition = getArguments().getInt("date");
        free = getArguments().getBoolean("free");
        daysAdapter = new DeliveryDayAdapter(this);
        daysAdapter.days = days;
        ((RecyclerView) view.findViewById(R.id.delivery_days_recycler)).setAdapter(daysAdapter);
        timesRecycler = view.findViewById(R.id.delivery_times_recycler);
        // A day is selected at open only when the list isn't empty, and dayPosition must then
        // index one of its entries.
        if (!days.isEmpty()) onSelectDay(days.get(dayPosition), dayPosition);
        return view;
    }

    @Override
    public void onSelectDay(DeliveryTimeModel day, int position) {
        selectedDay = day;
        dayPosition = position;
        daysAdapter.selectDay(day);
        // A new adapter on each selection, so the slot list shows only the chosen day's times.
        timesRecycler.setAdapter(new DeliveryTimeAdapter(getHostActivity(), this, day.getTimes(), free));
    }
}
