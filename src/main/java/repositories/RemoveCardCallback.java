package repositories;

import org.json.JSONObject;

import ist.swh.pazarapp.models.CreditCardModel;
import network.ApiRequest;

/** After iyzipayc_remove_saved_cards: a removed card goes to the repository; every status to its event source. */
public final class RemoveCardCallback implements ApiRequest.Callback {
    public final SavedCardsRepository repository;
    public final CreditCardModel card;

    public RemoveCardCallback(SavedCardsRepository repository, CreditCardModel card) {
        this.repository = repository;
        this.card = card;
    }

    @Override
    public void onResponse(int statusCode, JSONObject body) {
        // Only status 200 counts as a removal. It is set before the status, so active observers
        // see the removed card first.
        if (statusCode == 200) repository.cardsLiveData.setValue(card);
        repository.eventSource.setValue(statusCode);
    }
}
