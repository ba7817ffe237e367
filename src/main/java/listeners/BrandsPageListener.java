/*
 * Keeps the brands screen in step with its pager. On each page selection, the page's item id
 * becomes the activity's selectedId and the activity refreshes.
 */
package listeners;

import androidx.viewpager2.widget.ViewPager2;

import ist.swh.pazarapp.activities.BrandsProductsActivity;

public final class BrandsPageListener extends ViewPager2.OnPageChangeCallback {

    public final BrandsProductsActivity activity;

    public BrandsPageListener(BrandsProductsActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll progress is ignored, so only a completed selection triggers a refresh.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This assumes items is indexed in the same order as the pager's pages.
        activity.selectedId = activity.items.get(position).getId();
        activity.refresh();
    }
}
