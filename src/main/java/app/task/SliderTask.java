package app.task;

import app.viewholder.ImageSliderViewHolder;
import ist.swh.pazarapp.models.HomeModel;

/**
 * Moves a slider row to its next image, back to the first after the last, with the indicator.
 */
public final class SliderTask implements Runnable {
    public final ImageSliderViewHolder holder;
    public final HomeModel homeModel;

    public SliderTask(ImageSliderViewHolder holder, HomeModel homeModel) {
        this.holder = holder;
        this.homeModel = homeModel;
    }

    @Override
    public void run() {
        int count = homeModel.getHomeImageArrayList().size();
        // With no images the modulo below would divide by zero, so the task stops here and the
        // pager stays where it is.
        if (count == 0) return;
        // Wraps past the last image: with 3 images and item 2 showing, next is (2 + 1) % 3 = 0.
        int next = (holder.imagePager.getCurrentItem() + 1) % count;
        holder.imagePager.setCurrentItem(next);
        holder.indicator.setSelection(next);
    }
}
