/*
 * Row holder for a selectable item with a title, an icon and an edit icon, each found by id once.
 * It also keeps the selection listener and the context. loadIcon shows a drawable resource in the
 * main icon through Glide.
 */
package app.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.request.RequestOptions;
import androidx.core.content.ContextCompat;
import listener.BagSelectionListener;
import ist.swh.pazarapp.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class SelectionEditViewHolder extends RecyclerView.ViewHolder {
    
    public static final int defaultType = 0;
    public TextView titleText;
    public ImageView icon;
    public ImageView editIcon;
    public final BagSelectionListener listener;
    public Context context;
    
    public SelectionEditViewHolder(@NonNull View itemView, BagSelectionListener listener, Context context) {
        super(itemView);
        this.listener = listener;
        this.context = context;
        titleText = itemView.findViewById(R.id.row_selection_title_text);
        icon = itemView.findViewById(R.id.row_selection_icon_image);
        editIcon = itemView.findViewById(R.id.row_selection_edit_image);
    }
    
    /**
     * Resolves the resource id to a Drawable and hands it to Glide with disk caching turned off,
     * so no disk cache entry is written for it. The id must name an existing drawable, or
     * ContextCompat.getDrawable throws.
     */
    public final void loadIcon(int id) {
        RequestManager requestManager = Glide.with(context);
        Drawable drawable = ContextCompat.getDrawable(context, id);
        requestManager
                .load(drawable)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .into(icon);
    }
}
