/*
 * Groups the saved card screen's root, the add card view, the card list and the loading binding.
 * The constructor only stores what it is given, so the caller finds or inflates the views first.
 */
package layouts;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/** The views of fragment_saved_card. */
public final class SavedCardsBinding {
    public final LinearLayoutCompat root;
    public final CardView addCardView;
    public final RecyclerView cardsList;
    /**
     * A ChildViewBinding, which pairs a layout's root with the one view looked up inside it.
     */
    public final ChildViewBinding loading;

    /**
     * Stores the references as given, with no null checks.
     */
    public SavedCardsBinding(LinearLayoutCompat root, CardView addCardView, RecyclerView cardsList, ChildViewBinding loading) {
        this.root = root;
        this.addCardView = addCardView;
        this.cardsList = cardsList;
        this.loading = loading;
    }
}
