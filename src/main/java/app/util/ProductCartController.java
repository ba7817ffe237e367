package app.util;

import org.json.JSONObject;

import app.viewholder.QuantityChangeListener;
import base.HostActivity;
import ist.swh.pazarapp.models.ProductModel;
import ist.swh.pazarapp.activities.MainActivity;
import network.ApiRequest;
import utils.SessionManager;

/**
 * Changes the quantity of a product in the user's shop cart from a product card: the holder fills
 * the fields, then submit sends the change and the callback hears, on the main thread, whether it
 * went through.
 */
public final class ProductCartController {
    public final HostActivity activity;
    public ProductModel product;
    public int action;
    /** How many units to add or take away. */
    public int amount;
    public boolean increment;
    public QuantityChangeListener callback;

    public ProductCartController(HostActivity activity) {
        this.activity = activity;
    }

    /**
     * Needs product and callback set first. increment picks the endpoint, and amount is sent as
     * the quantity either way, never negated.
     */
    public void submit() {
        ApiRequest.Builder<JSONObject> builder =
                new ApiRequest.Builder<>(ApiRequest.BASE_URL + (increment ? "add_to_cart" : "remove_from_cart"));
        // Init runs before the login check on every submit.
        SessionManager.init(activity);
        if (SessionManager.isLoggedIn()) {
            builder.addHeader("Authorization", String.format("Bearer %s", SessionManager.getToken()));
        }
        builder.bodyParameters.put("product_id", String.valueOf(product.getId()));
        builder.bodyParameters.put("quantity", String.valueOf(amount));
        // The listener of this request, even if the fields are filled again before the answer.
        final QuantityChangeListener listener = callback;
        new ApiRequest<>(builder).send((statusCode, body) -> {
            // The answer is the whole cart: its line count is the cart tab's badge.
            if (statusCode == 200) {
                // A 200 body must hold an items array.
                SessionManager.setCartCount(body.optJSONArray("items").length());
                if (activity instanceof MainActivity) ((MainActivity) activity).updateCartBadge();
            }
            // Runs for every status, after the badge update, so on success the listener sees the
            // new count.
            listener.changeQuantity(statusCode == 200);
        });
    }
}
