/*
 * Gives a share card a pill shape and pads a list so it can scroll clear of that card. It waits
 * for the first global layout pass, when the card's measured height is known, then rounds the
 * card, shows it and sets the padding.
 */
package app.fragments;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.cardview.widget.CardView;

import ist.swh.pazarapp.R;

public final class CardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BrandProductsFragment fragment;

    public CardLayoutListener(BrandProductsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first means the body runs only once, even though global layout callbacks
        // fire on every later layout pass.
        fragment.shareCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        CardView shareCard = fragment.shareCard;
        // A radius of half the height turns both short ends into semicircles, e.g. a 96 px tall
        // card gets a 48 px radius.
        shareCard.setRadius((float) shareCard.getMeasuredHeight() / 2);
        fragment.shareCard.setVisibility(View.VISIBLE);

        // Fragment resources need an attached context, so the padding is skipped once the fragment
        // is detached.
        if (fragment.isAdded()) {
            fragment.recyclerView.setPadding(
                    fragment.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8),
                    fragment.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8),
                    fragment.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8),
                    fragment.getResources().getDimensionPixelSize(R.dimen.default_spacing_x1_8) + fragment.shareCard.getMeasuredHeight());
        }
    }
}
