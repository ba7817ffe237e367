/*
 * Runs once after the details address screen is first laid out. It rounds the floating card into a
 * pill, makes it visible, and gives the content fragment's view a bottom margin of half the card's
 * height.
 */
package listeners;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import ist.swh.pazarapp.activities.DetailsAddressActivity;

public final class DetailsAddressLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final DetailsAddressActivity activity;

    public DetailsAddressLayoutListener(DetailsAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first makes this a one-time step, and the measured height is only known
        // after layout.
        activity.floatingCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.floatingCard.setRadius(activity.floatingCard.getMeasuredHeight() / 2.0f);
        activity.floatingCard.setVisibility(View.VISIBLE);
        // contentFragment must already have a view, and its layout params must be
        // MarginLayoutParams, or this line fails.
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams)
                        activity.contentFragment.getView().getLayoutParams();
        // For example, a 60 px tall card gives a 30 px bottom margin.
        layoutParams.bottomMargin =
                activity.floatingCard.getMeasuredHeight() / 2;
        // Setting the params again requests a new layout, so the changed margin takes effect.
        activity.contentFragment.getView()
                .setLayoutParams(layoutParams);
    }
}
