/*
 * Turns the saved-cards answer into CreditCardModel objects with Gson and publishes them on the
 * repository, then posts the answer's status code to the event source, which happens for every
 * answer, success or not.
 */
package repositories;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

import ist.swh.pazarapp.models.CreditCardModel;
import network.ApiRequest;

/** Hands the saved cards of iyzipayc_get_saved_cards to the repository. */
public final class SavedCardsCallback implements ApiRequest.Callback {
    public final SavedCardsRepository repository;

    public SavedCardsCallback(SavedCardsRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onResponse(int statusCode, JSONObject body) {
        // Only a 200 answer that carries the saved_cards key replaces the list; any other answer
        // leaves the last published list in place.
        if (statusCode == 200 && body.has("saved_cards")) {
            // The array is re-read from its text through a TypeToken, because the generic list
            // type cannot be given to Gson as a plain class.
            List<CreditCardModel> cards = new Gson().fromJson(body.optJSONArray("saved_cards").toString(),
                    new TypeToken<List<CreditCardModel>>() { }.getType());
            repository.savedCardsLiveData.setValue(cards);
        }
        // Set after the list, so an observer of the status already finds the new cards in place.
        repository.eventSource.setValue(statusCode);
    }
}
