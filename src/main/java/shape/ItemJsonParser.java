package shape;

import com.google.gson.Gson;

import org.json.JSONObject;

import ist.swh.pazarapp.models.ProductModel;

/** Reads a product of the shop API into a ProductModel. */
public final class ItemJsonParser {
    /**
     * One shared instance serves every call; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    private ItemJsonParser() {
    }

    /** The product, marked available or not (the cart lists unavailable items apart). */
    public static ProductModel parse(JSONObject json, boolean available) {
        ProductModel product = GSON.fromJson(json.toString(), ProductModel.class);
        // This is set after Gson reads the JSON, so the argument overrides any matching field in
        // it.
        product.setAvailable(available);
        return product;
    }
}
