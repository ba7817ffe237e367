package repositories;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import events.EventSource;
import ist.swh.pazarapp.models.CreditCardModel;

/** The saved-card requests' results: the loaded cards, the card just removed, and each answer's status code. */
public final class SavedCardsRepository {
    public final MutableLiveData<List<CreditCardModel>> savedCardsLiveData = new MutableLiveData<>();
    public final MutableLiveData<CreditCardModel> cardsLiveData = new MutableLiveData<>();
    /**
     * Both callbacks send their statuses here, so a 200 alone does not show whether a load or a
     * removal finished.
     */
    public final EventSource<Integer> eventSource = new EventSource<>();
}
