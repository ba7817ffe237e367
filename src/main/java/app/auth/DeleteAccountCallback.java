package app.auth;

import org.json.JSONObject;

import network.ApiRequest;
import repositories.AuthRepository;

/** Hands the delete_account answer to the repository: loading ends, then the result is posted. */
public class DeleteAccountCallback implements ApiRequest.Callback {
    private final AuthRepository repository;

    public DeleteAccountCallback(AuthRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onResponse(int statusCode, JSONObject body) {
        // statusCode is not looked at. Any answer first ends loading and only then posts its body
        // as the delete result.
        repository.loading.setValue(false);
        repository.deleteResult.setValue(body);
    }
}
