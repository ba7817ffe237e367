/*
 * Runs once after the details screen is first laid out. It rounds the floating card into a pill,
 * makes it visible, and pads the content so its bottom clears the card.
 */
package listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.activities.DetailsActivity;

public final class DetailsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final DetailsActivity activity;

    public DetailsLayoutListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.floatingCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The height is read once after layout and then used for both the radius and the padding.
        final int viewHeight = activity.floatingCard.getMeasuredHeight();
        activity.floatingCard.setRadius(viewHeight / 2.0f);
        activity.floatingCard.setVisibility(View.VISIBLE);
        // The bottom padding is twice the x0_8 spacing plus the card height; for example, 16 px
        // spacing and a 56 px card give 16 × 2 + 56 = 88 px.
        activity.contentView.setPadding(
                activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8),
                activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8),
                activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8),
                activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8) * 2
                        + viewHeight);
    }
}
