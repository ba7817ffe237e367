package listeners;

import org.json.JSONObject;

/** Receives the answer of a shop API request, on the main thread. */
public interface ApiCallback {
    /**
     * Implementations such as WalletTransactionsActivity call LiveData.setValue here, which
     * requires the main thread.
     */
    void onResponse(int requestId, int statusCode, JSONObject body);
}
