/*
 * Holds a ViewPager2 of images and its page indicator for one slider row. The views are found by
 * id in the constructor, while pageCallback starts null until a bind stores one.
 */
package app.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.rd.PageIndicatorView;

import ist.swh.pazarapp.R;

public final class ImageSliderViewHolder extends RecyclerView.ViewHolder {
    public ViewPager2 imagePager;
    public PageIndicatorView indicator;
    /** The page callback that the adapter registered at the last bind. */
    public ViewPager2.OnPageChangeCallback pageCallback;
    
    public ImageSliderViewHolder(View itemView) {
        super(itemView);
        imagePager = itemView.findViewById(R.id.row_slider_images_pager);
        indicator = itemView.findViewById(R.id.row_slider_indicator_view);
    }
}
