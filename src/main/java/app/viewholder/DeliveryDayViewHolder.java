/*
 * Row holder for one delivery day. It finds the day card and the number text by id, and keeps the
 * day click listener and the context passed in, so both are at hand when the row is bound.
 */
package app.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import listener.DayClickListener;
import ist.swh.pazarapp.R;

public final class DeliveryDayViewHolder extends RecyclerView.ViewHolder {
    public CardView dayCard;
    public TextView dayNumberText;
    public Context context;
    public DayClickListener listener;

    public DeliveryDayViewHolder(@NonNull View itemView, DayClickListener listener, Context context) {
        super(itemView);
        this.listener = listener;
        this.context = context;
        dayNumberText = itemView.findViewById(R.id.delivery_day_number_text_view);
        dayCard = itemView.findViewById(R.id.day_layout_card_view);
    }
}
