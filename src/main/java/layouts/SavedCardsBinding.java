package layouts;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.j_2;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/** The views of fragment_saved_card. */
public final class SavedCardsBinding {
    public final LinearLayoutCompat root;
    public final CardView addCardView;
    public final RecyclerView cardsList;
    public final j_2 loading;

    public SavedCardsBinding(LinearLayoutCompat root, CardView addCardView, RecyclerView cardsList, j_2 loading) {
        this.root = root;
        this.addCardView = addCardView;
        this.cardsList = cardsList;
        this.loading = loading;
    }
}
