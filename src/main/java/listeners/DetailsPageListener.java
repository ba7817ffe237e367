/*
 * Moves the details screen's page indicator to the image pager's current item whenever the pager's
 * scroll state changes, such as when a swipe settles.
 */
package listeners;

import androidx.viewpager2.widget.ViewPager2;

import ist.swh.pazarapp.activities.DetailsActivity;

public final class DetailsPageListener extends ViewPager2.OnPageChangeCallback {

    public final DetailsActivity activity;

    public DetailsPageListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        activity.pageIndicator.setSelection(activity.imagePager.getCurrentItem());
    }
}
