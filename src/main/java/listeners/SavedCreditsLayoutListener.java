/*
 * Runs once after the saved cards screen is first laid out. It rounds the floating card into a
 * pill, makes it visible, and pads the content list.
 */
package listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.activities.SavedCreditsActivity;

public final class SavedCreditsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SavedCreditsActivity activity;

    public SavedCreditsLayoutListener(SavedCreditsActivity savedCreditsActivity) {
        activity = savedCreditsActivity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first makes this a one-time step, and the measured height is only known
        // after layout.
        activity.floatingCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.floatingCard.setRadius(activity.floatingCard.getMeasuredHeight() / 2.0f);
        activity.floatingCard.setVisibility(View.VISIBLE);
        // The list gets no side padding; its bottom padding is the x1_8 spacing plus the card's
        // measured height, so it grows with the card.
        activity.binding.contentList.setPadding(0,
                activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_5),
                0,
                activity.getResources().getDimensionPixelSize(R.dimen.default_spacing_x1_8)
                        + activity.floatingCard.getMeasuredHeight());
    }
}
