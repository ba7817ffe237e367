/*
 * Row holder for a banner that caches its single slider picture ImageView, found by id in the
 * constructor.
 */
package app.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ist.swh.pazarapp.R;

public final class BannerViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;

    public BannerViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.row_slider_pic_image);
    }
}
