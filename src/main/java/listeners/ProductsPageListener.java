/*
 * Links the products pager to its category tab list. On each page selection, it marks the matching
 * category selected and scrolls the tab row so that tab sits at an offset of screen width / 3.2
 * from the left; a 1080 px screen gives 337 px.
 */
package listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import app.util.AppUtils;
import ist.swh.pazarapp.activities.ProductsActivity;

public final class ProductsPageListener extends ViewPager2.OnPageChangeCallback {

    public final ProductsActivity activity;

    public ProductsPageListener(final ProductsActivity activity) {
        this.activity = activity;
        // Creating this listener also runs the activity's setupPages as a side effect.
        activity.setupPages();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Selection is skipped when items is empty, but the tab scroll below still runs.
        if (!activity.items.isEmpty()) {
            activity.tabAdapter.selectCategory(activity.items.get(position), false);
        }
        ((LinearLayoutManager) activity.tabList.getLayoutManager()).scrollToPositionWithOffset(position,
                (int) (AppUtils.getScreenWidth() / 3.2));
    }
}
