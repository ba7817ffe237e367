/*
 * Runs once after the search screen is first laid out. It rounds the floating card into a pill,
 * makes it visible, and pads the content so its bottom clears the card.
 */
package listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.activities.SearchActivity;

public final class SearchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SearchActivity activity;

    public SearchLayoutListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first makes this a one-time step, and the measured height is only known
        // after layout.
        activity.floatingCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Half the height as the radius gives round ends; a 56 px card gets 28 px.
        activity.floatingCard.setRadius(activity.floatingCard.getMeasuredHeight() / 2.0f);
        activity.floatingCard.setVisibility(View.VISIBLE);
        // The bottom padding is the x1_8 spacing plus the card height.
        activity.contentView.setPadding(
                activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8),
                activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8),
                activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8),
                activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x1_8)
                        + activity.floatingCard.getMeasuredHeight());
    }
}
