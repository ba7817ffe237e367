/*
 * Lists the delivery time slots for a day, each showing its name, its regular price, and a
 * marketing price or a free label. Selection state lives on each TimeModel. A bind reads it to
 * colour the card and tint the slot icon. A TimeSelectClickListener per row moves the selected
 * flag across the slots and reports the choice. When hideMarketing is set, marketing prices are
 * ignored and every slot shows the free label.
 */
package app.ui.recycler;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import app.listener.TimeClickListener;
import app.util.AppUtils;
import inflation.ViewInflater;
import app.viewholder.TimeSlotViewHolder;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.TimeModel;

import java.util.ArrayList;

public final class DeliveryTimeAdapter extends RecyclerView.Adapter {
    public final TimeClickListener listener;
    public final AppCompatActivity mContext;
    public final ArrayList<TimeModel> times;
    /**
     * When true, every row shows the free label in red and hides the regular price, whatever the
     * slot's marketing price.
     */
    public final boolean hideMarketing;

    public DeliveryTimeAdapter(AppCompatActivity context, TimeClickListener listener, ArrayList<TimeModel> times, boolean hideMarketing) {
        this.mContext = context;
        this.listener = listener;
        this.times = times;
        this.hideMarketing = hideMarketing;
    }

    @Override
    public int getItemCount() {
        return times.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimeSlotViewHolder vH = ((TimeSlotViewHolder) holder);
        TimeModel tM = times.get(vH.getAdapterPosition());

        vH.timeText.setText(tM.getName());
        vH.priceText.setText(AppUtils.formatPrice(mContext, tM.getPrice()));
        // The second price view shows the free label when the marketing price is 0 or marketing is
        // hidden; otherwise it shows the formatted marketing price.
        vH.discountedPriceText.setText((tM.getMarketingPrice() == 0 || hideMarketing) ? mContext.getString(R.string.times_price_free) : AppUtils.formatPrice(mContext, tM.getMarketingPrice()));

        // The strike-through flag is combined with the flags read from discountedPriceText and
        // applied to priceText, so the regular price appears crossed out.
        vH.priceText.setPaintFlags(vH.discountedPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        vH.card.setCardBackgroundColor(ContextCompat.getColor(mContext, (tM.isSelected() ? R.color.mainColor : R.color.white)));
        // Matches the previous text choice: grayDark for a real marketing price, red for the free
        // label.
        vH.discountedPriceText.setTextColor(ContextCompat.getColor(mContext, ((tM.getMarketingPrice() != 0 && !hideMarketing) ? R.color.grayDark : R.color.red)));
        // Tints the first relative compound drawable (the start side). The row layout must define
        // that drawable, since the array element is null otherwise.
        vH.timeText
                .getCompoundDrawablesRelative()[0]
                .setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, (tM.isSelected() ? R.color.white : R.color.mainColor)), PorterDuff.Mode.SRC_IN
                ));
        // The crossed-out price shows only for a real discount. For example, price 20 with
        // marketing price 15 shows both prices, while marketing 0, marketing 20 or hideMarketing
        // hides the 20.
        vH.priceText.setVisibility((tM.getMarketingPrice() == 0 || hideMarketing || tM.getMarketingPrice() == tM.getPrice()) ? View.GONE : View.VISIBLE);

        // The listener keeps the position from this bind, and later hands it to the dialog as
        // timePosition.
        vH.itemView.setOnClickListener(new TimeSelectClickListener(this,tM,vH,position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.row_delivery_time, parent, false);
        return new TimeSlotViewHolder(view);
    }

}
