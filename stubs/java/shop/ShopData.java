// Part of the shop API stand-in (stands in for the shop server's catalogue database).
package shop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The catalogue from the data file, and the product JSON the app reads. */
public final class ShopData {
    public final JSONObject json;

    ShopData(JSONObject json) {
        this.json = json;
    }

    static ShopData load(File file) throws IOException {
        try {
            return new ShopData(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public JSONArray array(String name) {
        return json.optJSONArray(name);
    }

    /** The object with the id in the named array, or null. */
    public JSONObject find(String array, int id) {
        JSONArray items = array(array);
        for (int i = 0; i < items.length(); i++) {
            if (items.optJSONObject(i).optInt("id") == id) return items.optJSONObject(i);
        }
        return null;
    }

    public JSONObject product(int id) {
        return find("products", id);
    }

    public List<JSONObject> products() {
        List<JSONObject> products = new ArrayList<>();
        for (int i = 0; i < array("products").length(); i++) products.add(array("products").optJSONObject(i));
        return products;
    }

    public static double withTax(double price, double taxPercent) {
        return Math.round(price * (100 + taxPercent)) / 100.0;
    }

    public JSONObject brandJson(int id, ShopServer server) throws JSONException {
        JSONObject brand = find("brands", id);
        return new JSONObject().put("id", id).put("name", brand.getString("name"))
                .put("image", server.image(brand.getString("image"))).put("deep_link", brand.getString("deep_link"));
    }

    /** A product as the app reads it; the cart fields come from the user's cart (none without a user). */
    public JSONObject productJson(JSONObject product, ShopUser user, ShopServer server) throws JSONException {
        int id = product.getInt("id");
        double tax = product.getDouble("tax");
        double price = product.getDouble("price");
        double original = product.getDouble("original_price");
        double inCart = user == null || !user.cart.containsKey(id) ? 0 : user.cart.get(id);
        Double oldPrice = user == null ? null : user.cartPrices.get(id);
        JSONObject unit = find("units", product.getInt("unit_id"));
        return new JSONObject()
                .put("id", id)
                .put("title", product.getString("title"))
                .put("title_tr", product.getString("title_tr"))
                .put("status", product.getString("status"))
                .put("price", price)
                .put("old_price", oldPrice == null ? price : oldPrice)
                .put("original_price", original == 0 ? 0 : withTax(original, tax))
                .put("price_with_tax", withTax(price, tax))
                .put("details", product.getString("details"))
                .put("unit", new JSONObject().put("id", unit.getInt("id")).put("name", unit.getString("name"))
                        .put("name_tr", unit.getString("name_tr")))
                .put("unit_value", product.getString("unit_value"))
                .put("pic_url", server.image(product.getString("image")))
                .put("total_quantity", product.getDouble("stock"))
                .put("quantity", inCart)
                .put("cart_quantity", (int) inCart)
                .put("qty_decimal", product.getInt("qty_decimal"))
                .put("deep_link", "product/" + id)
                .put("brand", brandJson(product.getInt("brand_id"), server));
    }

    /** A placeholder image: one solid colour chosen by the name. */
    byte[] placeholderImage(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
