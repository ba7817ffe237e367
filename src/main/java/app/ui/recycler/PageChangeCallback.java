/*
 * Links a home slider's ViewPager2 to the HomeAdapter's shared auto-advance timer and to the
 * holder's page indicator. While the user drags, the pending automatic tick is cancelled. Any
 * other scroll state cancels and reposts the tick 6000 ms ahead. Every state change moves the
 * indicator to the pager's current item.
 */
package app.ui.recycler;

import androidx.viewpager2.widget.ViewPager2;

import app.viewholder.ImageSliderViewHolder;

public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final HomeAdapter adapter;
    public final ImageSliderViewHolder holder;

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (state == ViewPager2.SCROLL_STATE_DRAGGING)
            adapter.sliderTimer.handler.removeCallbacks(adapter.sliderTimer.tickRunnable);
        else /* Otomatik slide zamanlayıcıyı başlat */ {
            // Removing before posting leaves at most one pending tick from this path, so
            // successive settling and idle states only push the next advance further back.
            adapter.sliderTimer.handler.removeCallbacks(adapter.sliderTimer.tickRunnable);
            adapter.sliderTimer.handler.postDelayed(adapter.sliderTimer.tickRunnable, 6000);
        }

        // Runs for every state, dragging included, keeping the dot in step with the visible page.
        holder.indicator.setSelection(holder.imagePager.getCurrentItem());
    }

    public PageChangeCallback(HomeAdapter adapter, ImageSliderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

}
