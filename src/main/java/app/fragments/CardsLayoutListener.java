/*
 * Turns the saved-cards dialog's add-card button into a rounded shape once its height is known,
 * then reveals it and pads the cards list around it.
 */
package app.fragments;

import android.view.View;
import android.view.ViewTreeObserver;


import ist.swh.pazarapp.R;

public final class CardsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SavedCardsDialog dialog;

    public CardsLayoutListener(SavedCardsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters first so the sizing runs only once; a radius of half the measured height,
        // e.g. 60 for a 120 px button, fully rounds both ends.
        dialog.addCardView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        dialog.addCardView.setRadius((float) dialog.addCardView.getMeasuredHeight() / 2f);
        dialog.addCardView.setVisibility(View.VISIBLE);

        // Keep the list clear of the floating add-card button
        dialog.binding.cardsList.setPadding(0,
                dialog.getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_5),
                0,
                dialog.getResources().getDimensionPixelSize(R.dimen.default_spacing_x1_8) +
                        dialog.addCardView.getMeasuredHeight());
    }
}
