/*
 * Row holder for a selectable option that shows a title, a fees text and an icon, each found by id
 * once in the constructor. The bag selection listener and the context passed in are kept for
 * binding time.
 */
package app.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listener.BagSelectionListener;
import ist.swh.pazarapp.R;

public final class SelectionViewHolder extends RecyclerView.ViewHolder {
    
    public static final int defaultType = 0;
    public TextView titleText;
    public TextView feesText;
    public ImageView icon;
    /**
     * The listener is final, unlike context, so it cannot be replaced after the row is built.
     */
    public final BagSelectionListener listener;
    public Context context;
    
    public SelectionViewHolder(@NonNull View itemView, BagSelectionListener listener, Context context) {
        super(itemView);
        this.listener = listener;
        this.context = context;
        titleText = itemView.findViewById(R.id.row_selection_title_text);
        feesText = itemView.findViewById(R.id.row_selection_fees_text);
        icon = itemView.findViewById(R.id.row_selection_icon_image);
    }
}
