/*
 * Sends authenticated requests to list or remove saved cards. Each response goes to a callback
 * bound to this view model's SavedCardsRepository.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import ist.swh.pazarapp.models.CreditCardModel;

import logging.Logger;
import network.ApiRequest;
import repositories.RemoveCardCallback;
import repositories.SavedCardsCallback;
import repositories.SavedCardsRepository;
import utils.SessionManager;

public final class SavedCardsViewModel extends ViewModel {

    public SavedCardsRepository repository = new SavedCardsRepository();

    public final void removeCard(CreditCardModel item)
    {
        SavedCardsRepository repository = this.repository;
        // The endpoint path is appended to ApiRequest.BASE_URL with no separator, so any slash
        // must already end BASE_URL.
        String url = String.format("%s%s", ApiRequest.BASE_URL, "iyzipayc_remove_saved_cards");
        Logger.tag(String.format("%sUrl", "CheckoutRepository ")).debug(url);
        ApiRequest.Builder builder = new ApiRequest.Builder<>(url);
        // The bearer token is read from SessionManager at call time, so each request uses the
        // session's current token.
        builder.addHeader("Authorization", String.format("Bearer %s", SessionManager.getToken()));
        String token = item.getToken();
        builder.bodyParameters.put("card_token", token);
        // The request is sent with a RemoveCardCallback that is given both the repository and the
        // card item being removed.
        new ApiRequest<>(builder).send(new RemoveCardCallback(repository, item));
    }

    public final void loadSavedCards()
    {
        SavedCardsRepository repository = this.repository;
        String url = String.format("%s%s", ApiRequest.BASE_URL, "iyzipayc_get_saved_cards");
        Logger.tag(String.format("%sUrl", "CheckoutRepository ")).debug(url);
        ApiRequest.Builder builder = new ApiRequest.Builder<>(url);
        builder.addHeader("Authorization", String.format("Bearer %s", SessionManager.getToken()));
        new ApiRequest<>(builder).send(new SavedCardsCallback(repository));
    }
}
