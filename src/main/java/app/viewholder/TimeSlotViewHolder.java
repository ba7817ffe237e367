/*
 * Holds the views of one time slot row: its card, its time text, and a regular and a discounted
 * price text, all found by id once in the constructor.
 */
package app.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ist.swh.pazarapp.R;

public final class TimeSlotViewHolder extends RecyclerView.ViewHolder {
    public CardView card;
    public TextView timeText;
    public TextView priceText;
    public TextView discountedPriceText;
    
    public TimeSlotViewHolder(View itemView) {
        super(itemView);
        card = itemView.findViewById(R.id.row_time_card);
        timeText = itemView.findViewById(R.id.row_time_text);
        priceText = itemView.findViewById(R.id.row_time_price_text);
        discountedPriceText = itemView.findViewById(R.id.row_time_price_discounted_text);
    }
}
