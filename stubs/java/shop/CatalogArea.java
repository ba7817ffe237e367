// Part of the shop API stand-in: the home feed and catalogue endpoints (home, sub_categories_products, brand, details, search, wishlist).
package shop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The home feed and the catalogue, computed from the data file and the caller's cart and wishlist. */
final class CatalogArea {
    private CatalogArea() {
    }

    static void install(ShopServer server) {
        server.endpoint("home", CatalogArea::home);
        server.endpoint("sub_categories_products", CatalogArea::subcategoryProducts);
        server.endpoint("brand", call -> page(call, p -> p.getInt("brand_id") == call.intParam("brand_id", 0)));
        server.endpoint("search", call -> {
            String keyword = String.valueOf(call.param("keyword")).toLowerCase(Locale.ROOT);
            return page(call, p -> p.getString("title").toLowerCase(Locale.ROOT).contains(keyword)
                    || p.getString("title_tr").toLowerCase(Locale.ROOT).contains(keyword));
        });
        server.endpoint("details", CatalogArea::details);
        server.userEndpoint("wishlist", call -> {
            JSONArray items = new JSONArray();
            for (int id : call.user.wishlist) items.put(call.server.data.productJson(call.server.data.product(id), call.user, call.server));
            return ShopServer.Reply.ok(new JSONObject().put("wishlist", items));
        });
    }

    private interface Filter {
        boolean test(JSONObject product) throws JSONException;
    }

    private static JSONArray images(ShopServer server, JSONArray actions) throws JSONException {
        JSONArray images = new JSONArray();
        for (int i = 0; i < actions.length(); i++) {
            JSONObject image = actions.getJSONObject(i);
            images.put(new JSONObject().put("pic_url", server.image(image.getString("image")))
                    .put("type_id", image.getInt("type_id")).put("value", image.getString("value")));
        }
        return images;
    }

    static ShopServer.Reply home(ShopServer.Call call) throws JSONException {
        ShopData data = call.server.data;
        JSONArray categories = new JSONArray();
        for (int i = 0; i < data.array("categories").length(); i++) {
            JSONObject category = data.array("categories").getJSONObject(i);
            categories.put(new JSONObject().put("id", category.getInt("id")).put("name", category.getString("name"))
                    .put("logo", call.server.image(category.getString("logo")))
                    .put("cover_image", call.server.image(category.getString("cover_image"))));
        }
        JSONArray brands = new JSONArray();
        for (int i = 0; i < data.array("brands").length(); i++) {
            brands.put(data.brandJson(data.array("brands").getJSONObject(i).getInt("id"), call.server));
        }
        JSONArray sections = new JSONArray();
        for (int i = 0; i < data.array("sections").length(); i++) {
            JSONObject section = data.array("sections").getJSONObject(i);
            JSONArray items = new JSONArray();
            if (section.has("products")) {
                for (int j = 0; j < section.getJSONArray("products").length(); j++) {
                    items.put(data.productJson(data.product(section.getJSONArray("products").getInt(j)), call.user, call.server));
                }
            } else {
                items = images(call.server, section.getJSONArray("images"));
            }
            sections.put(new JSONObject().put("type_id", section.getInt("type_id")).put("title", section.getString("title"))
                    .put("items", items));
        }
        JSONObject home = new JSONObject().put("sliders", images(call.server, data.array("sliders")))
                .put("categories", categories).put("brands", brands).put("sections", sections);
        JSONObject popup = data.json.optJSONObject("popup");
        if (popup != null) {
            home.put("popup", new JSONObject().put("type", popup.getString("type")).put("content", popup.getString("content"))
                    .put("image", call.server.image(popup.getString("image"))));
        }
        return ShopServer.Reply.ok(home);
    }

    static ShopServer.Reply subcategoryProducts(ShopServer.Call call) throws JSONException {
        ShopData data = call.server.data;
        JSONObject category = data.find("categories", call.intParam("id", 0));
        if (category == null) return ShopServer.Reply.error(404, "No such category.");
        JSONArray subcategories = new JSONArray();
        for (int i = 0; i < category.getJSONArray("subcategories").length(); i++) {
            JSONObject subcategory = category.getJSONArray("subcategories").getJSONObject(i);
            JSONArray products = new JSONArray();
            for (JSONObject product : data.products()) {
                if (product.getInt("subcategory_id") == subcategory.getInt("id")) {
                    products.put(data.productJson(product, call.user, call.server));
                }
            }
            subcategories.put(new JSONObject().put("id", subcategory.getInt("id")).put("name", subcategory.getString("name"))
                    .put("products", products));
        }
        return ShopServer.Reply.ok(new JSONObject().put("sub_categories", subcategories));
    }

    /** One page (param page, from 1) of the products that pass the filter, with the page count. */
    static ShopServer.Reply page(ShopServer.Call call, Filter filter) throws JSONException {
        ShopData data = call.server.data;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject product : data.products()) {
            if (filter.test(product)) found.add(product);
        }
        int size = data.json.getInt("page_size");
        int page = Math.max(1, call.intParam("page", 1));
        JSONArray products = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            products.put(data.productJson(found.get(i), call.user, call.server));
        }
        return ShopServer.Reply.ok(new JSONObject().put("products", products)
                .put("page_count", Math.max(1, (found.size() + size - 1) / size)));
    }

    static ShopServer.Reply details(ShopServer.Call call) throws JSONException {
        ShopData data = call.server.data;
        JSONObject product = data.product(call.intParam("id", 0));
        if (product == null) return ShopServer.Reply.error(404, "No such product.");
        JSONArray images = new JSONArray().put(call.server.image(product.getString("image")));
        JSONArray more = product.optJSONArray("more_images");
        for (int i = 0; more != null && i < more.length(); i++) images.put(call.server.image(more.getString(i)));
        return ShopServer.Reply.ok(new JSONObject().put("product", data.productJson(product, call.user, call.server))
                .put("images", images));
    }
}
