package observers;

import androidx.lifecycle.Observer;

import app.fragments.SavedCardsDialog;
import ist.swh.pazarapp.models.CreditCardModel;

/** Kind 9: the saved-cards sheet after a card was removed: the loading ends and the card leaves the list. */
public final class AuthStateObserver implements Observer<CreditCardModel> {
    public final SavedCardsDialog dialog;
    public final int kind;

    public AuthStateObserver(SavedCardsDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onChanged(CreditCardModel card) {
        dialog.setLoading(false);
        // indexOf matches by equals. A card that is not in the list only ends the loading.
        int index = dialog.cards.indexOf(card);
        if (index >= 0) {
            dialog.cards.remove(index);
            // The item is removed from the list before the adapter is notified, so adapter
            // positions stay in step with the list.
            dialog.cardsAdapter.notifyItemRemoved(index);
        }
    }
}
