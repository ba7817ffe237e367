/*
 * On each page selection, moves the onboarding indicator to that page and shows the start button
 * only on the last page.
 */
package listeners;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import ist.swh.pazarapp.activities.OnboardingActivity;

public final class OnboardingPageListener extends ViewPager2.OnPageChangeCallback {

    public final OnboardingActivity activity;

    public OnboardingPageListener(OnboardingActivity onboardingActivity) {
        activity = onboardingActivity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageIndicator.setSelection(position);
        // For example, with 4 pages only position 3 shows the button, and swiping back hides it
        // again.
        activity.startButton.setVisibility(position == activity.pages.length - 1 ? View.VISIBLE : View.GONE);
    }
}
