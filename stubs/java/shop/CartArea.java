// Part of the shop API stand-in: the cart and checkout endpoints (stands in for the shop server's cart and order logic).
package shop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

/**
 * cart, add_to_cart, remove_from_cart, check_out_view, check_coupon and check_out. Totals, tax, stock and
 * delivery fees come from the data file; the cart, wallet, addresses and orders from the user's state.
 */
final class CartArea {
    private CartArea() {
    }

    static void install(ShopServer server) {
        server.userEndpoint("cart", call -> ShopServer.Reply.ok(cart(call)));
        server.userEndpoint("add_to_cart", call -> {
            int id = call.intParam("product_id", 0);
            JSONObject product = call.server.data.product(id);
            if (product == null) return ShopServer.Reply.error(404, "No such product.");
            double quantity = call.doubleParam("quantity", 1);
            ShopUser user = call.user;
            user.cart.put(id, (user.cart.containsKey(id) ? user.cart.get(id) : 0) + quantity);
            if (!user.cartPrices.containsKey(id)) user.cartPrices.put(id, product.getDouble("price"));
            return ShopServer.Reply.ok(cart(call));
        });
        // quantity is how much to take away; 0 takes the whole line
        server.userEndpoint("remove_from_cart", call -> {
            int id = call.intParam("product_id", 0);
            ShopUser user = call.user;
            if (!user.cart.containsKey(id)) return ShopServer.Reply.error(404, "Not in the cart.");
            double quantity = call.doubleParam("quantity", 0);
            double left = quantity == 0 ? 0 : user.cart.get(id) - quantity;
            if (left <= 0) {
                user.cart.remove(id);
                user.cartPrices.remove(id);
            } else {
                user.cart.put(id, left);
            }
            return ShopServer.Reply.ok(cart(call));
        });
        server.userEndpoint("check_out_view", CartArea::checkoutView);
        server.userEndpoint("check_coupon", call -> {
            ShopServer.Reply refused = couponRefusal(call.server.data, call.param("coupon"));
            return refused != null ? refused
                    : ShopServer.Reply.ok(new JSONObject().put("value", coupon(call.server.data, call.param("coupon")).getDouble("value")));
        });
        server.userEndpoint("check_out", call -> {
            ShopServer.Reply refused = refusal(call);
            if (refused != null) return refused;
            return ShopServer.Reply.ok(new JSONObject().put("order", placeOrder(call.user, call.params, call.server)));
        });
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** The user's address with its delivery rules, or null when the user has no such address. */
    static JSONObject address(ShopUser user, ShopData data, String id) throws JSONException {
        JSONObject address = AddressArea.find(user, id == null ? -1 : Integer.parseInt(id));
        return address == null ? null : AddressArea.addressJson(data, address);
    }

    static boolean available(JSONObject product, double quantity) {
        return "1".equals(product.optString("status")) && quantity <= product.optDouble("stock");
    }

    /** The cart as the app reads it: lines that can be delivered, then those that can't, and the totals of the first. */
    static JSONObject cart(ShopServer.Call call) throws JSONException {
        ShopUser user = call.user;
        ShopData data = call.server.data;
        JSONArray items = new JSONArray();
        JSONArray notAvailable = new JSONArray();
        double subTotal = 0;
        double taxes = 0;
        for (Map.Entry<Integer, Double> line : user.cart.entrySet()) {
            JSONObject product = data.product(line.getKey());
            double quantity = line.getValue();
            JSONObject json = data.productJson(product, user, call.server);
            if (available(product, quantity)) {
                items.put(json);
                subTotal += product.getDouble("price") * quantity;
                taxes += (ShopData.withTax(product.getDouble("price"), product.getDouble("tax")) - product.getDouble("price")) * quantity;
            } else {
                notAvailable.put(json);
            }
        }
        JSONObject cart = new JSONObject()
                .put("sub_total", round(subTotal))
                .put("taxes_total", round(taxes))
                .put("coupon_discount", 0)
                .put("coupon", "")
                .put("total", round(subTotal + taxes))
                .put("items", items);
        if (notAvailable.length() > 0) cart.put("not_available_items", notAvailable);
        return cart;
    }

    /** The delivery days from today on, each with the data file's slots. */
    static JSONArray deliveryDays(ShopData data) throws JSONException {
        JSONObject delivery = data.json.getJSONObject("delivery");
        JSONArray days = new JSONArray();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < delivery.getInt("days"); i++) {
            JSONArray times = new JSONArray();
            for (int s = 0; s < delivery.getJSONArray("slots").length(); s++) {
                JSONObject slot = delivery.getJSONArray("slots").getJSONObject(s);
                times.put(new JSONObject(slot.toString())
                        .put("name", slot.getString("from_time") + " - " + slot.getString("to_time")));
            }
            days.put(new JSONObject()
                    .put("id", i + 1)
                    .put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day.getTime()))
                    .put("day", i == 0 ? "Today" : i == 1 ? "Tomorrow" : String.valueOf(day.get(Calendar.DAY_OF_MONTH)))
                    .put("month", new SimpleDateFormat("MMMM", Locale.ENGLISH).format(day.getTime()))
                    .put("is_today", i == 0)
                    .put("is_tomorrow", i == 1)
                    .put("times", times));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    static JSONArray withImages(JSONArray items, ShopServer server) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = new JSONObject(items.getJSONObject(i).toString());
            if (item.has("image")) item.put("image", server.image(item.getString("image")));
            out.put(item);
        }
        return out;
    }

    static ShopServer.Reply checkoutView(ShopServer.Call call) throws JSONException {
        ShopData data = call.server.data;
        return ShopServer.Reply.ok(new JSONObject()
                .put("delivery_times", deliveryDays(data))
                .put("total_wallet", call.user.walletBalance)
                .put("bags", withImages(data.array("bags"), call.server))
                .put("payment_methods", withImages(data.array("payment_methods"), call.server))
                .put("saved_cards", new JSONArray(call.user.cards))
                .put("update_options", data.array("update_options")));
    }

    static JSONObject coupon(ShopData data, String code) {
        JSONArray coupons = data.array("coupons");
        for (int i = 0; i < coupons.length(); i++) {
            if (coupons.optJSONObject(i).optString("code").equalsIgnoreCase(code == null ? "" : code.trim())) {
                return coupons.optJSONObject(i);
            }
        }
        return null;
    }

    /** 451 for a code that doesn't exist, 452 for an expired one, else null. */
    static ShopServer.Reply couponRefusal(ShopData data, String code) throws JSONException {
        JSONObject coupon = coupon(data, code);
        if (coupon == null) return new ShopServer.Reply(451, new JSONObject().put("code", 451).put("message", "Invalid coupon."));
        if (coupon.optBoolean("expired")) return new ShopServer.Reply(452, new JSONObject().put("code", 452).put("message", "Expired coupon."));
        return null;
    }

    static JSONObject find(JSONArray items, int id) {
        for (int i = 0; i < items.length(); i++) {
            if (items.optJSONObject(i).optInt("id") == id) return items.optJSONObject(i);
        }
        return null;
    }

    /**
     * Why an order can't be placed, or null: 410 empty cart, 402 a line out of stock, 406 a delivery slot or
     * day not offered, 400 anything else the form lacks or the wallet can't pay.
     */
    static ShopServer.Reply refusal(ShopServer.Call call) throws JSONException {
        ShopUser user = call.user;
        ShopData data = call.server.data;
        if (user.cart.isEmpty()) return ShopServer.Reply.error(410, "The cart is empty.");
        for (Map.Entry<Integer, Double> line : user.cart.entrySet()) {
            if (!available(data.product(line.getKey()), line.getValue())) return ShopServer.Reply.error(402, "Not in stock.");
        }
        JSONArray days = deliveryDays(data);
        boolean dayOffered = false;
        for (int i = 0; i < days.length(); i++) {
            String date = days.getJSONObject(i).getString("date");
            if (date.equals(call.param("delivery_date")) || (call.param("delivery_date") != null && call.param("delivery_date").startsWith(date + " "))) dayOffered = true;
        }
        if (!dayOffered || find(data.json.getJSONObject("delivery").getJSONArray("slots"), call.intParam("delivery_time_id", -1)) == null) {
            return ShopServer.Reply.error(406, "The delivery time is no longer offered.");
        }
        if (address(user, data, call.param("address_id")) == null
                || find(data.array("payment_methods"), call.intParam("payment_method_id", -1)) == null
                || find(data.array("bags"), call.intParam("bag_id", -1)) == null
                || find(data.array("update_options"), call.intParam("order_update_option_id", -1)) == null) {
            return ShopServer.Reply.error(400, "Incomplete order.");
        }
        if (call.param("coupon") != null) {
            ShopServer.Reply refused = couponRefusal(data, call.param("coupon"));
            if (refused != null) return refused;
        }
        JSONObject totals = totals(user, call.params, call.server);
        if (totals.getDouble("total_price") < address(user, data, call.param("address_id")).getDouble("minimum_shipping_amount")) {
            return ShopServer.Reply.error(400, "Below the minimum order.");
        }
        if (call.intParam("payment_method_id", -1) == 13 && totals.getDouble("total_due") > 0) {
            return ShopServer.Reply.error(400, "The wallet does not cover the order.");
        }
        return null;
    }

    /** The order's money: items, coupon, delivery fee (free from the address's threshold), bag, then the wallet. */
    static JSONObject totals(ShopUser user, Map<String, String> form, ShopServer server) throws JSONException {
        ShopData data = server.data;
        double subTotal = 0;
        double taxes = 0;
        for (Map.Entry<Integer, Double> line : user.cart.entrySet()) {
            JSONObject product = data.product(line.getKey());
            subTotal += product.getDouble("price") * line.getValue();
            taxes += (ShopData.withTax(product.getDouble("price"), product.getDouble("tax")) - product.getDouble("price")) * line.getValue();
        }
        double items = round(subTotal + taxes);
        JSONObject coupon = form.get("coupon") == null ? null : coupon(data, form.get("coupon"));
        double discount = coupon == null ? 0 : Math.min(coupon.getDouble("value"), items);
        JSONObject address = address(user, data, form.get("address_id"));
        JSONObject slot = find(data.json.getJSONObject("delivery").getJSONArray("slots"), Integer.parseInt(form.get("delivery_time_id")));
        double delivery = items >= address.getDouble("minimum_shipping_amount_for_delivery") ? 0 : slot.getDouble("marketing_price");
        JSONObject bag = find(data.array("bags"), Integer.parseInt(form.get("bag_id")));
        double total = round(items - discount + delivery + bag.getDouble("price"));
        double wallet = "true".equals(form.get("use_wallet")) && user.walletEnabled ? Math.min(user.walletBalance, total) : 0;
        return new JSONObject().put("sub_total", round(subTotal)).put("taxes", round(taxes))
                .put("coupon", coupon == null ? JSONObject.NULL : new JSONObject().put("code", coupon.getString("code")).put("value", discount))
                .put("delivery_charge", delivery).put("total_price", total).put("used_wallet", round(wallet))
                .put("total_due", round(total - wallet)).put("bag", new JSONObject(bag.toString()).put("image", server.image(bag.getString("image"))));
    }

    /** Records the order (as OrderArea keeps orders), takes the wallet share, empties the cart; answers the order. */
    static JSONObject placeOrder(ShopUser user, Map<String, String> form, ShopServer server) throws JSONException {
        JSONObject totals = totals(user, form, server);
        JSONArray items = new JSONArray();
        for (Map.Entry<Integer, Double> line : user.cart.entrySet()) {
            items.put(new JSONObject().put("product_id", line.getKey()).put("quantity", line.getValue()));
        }
        JSONObject order = new JSONObject().put("id", 1000 + user.orders.size() + 1)
                .put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(Calendar.getInstance().getTime()))
                .put("status_id", "1").put("source_id", "1")
                .put("address", AddressArea.find(user, Integer.parseInt(form.get("address_id"))))
                .put("delivery_date", form.get("delivery_date"))
                .put("delivery_time_id", Integer.parseInt(form.get("delivery_time_id")))
                .put("payment_method_id", Integer.parseInt(form.get("payment_method_id")))
                .put("bag_id", Integer.parseInt(form.get("bag_id")))
                .put("order_update_option_id", Integer.parseInt(form.get("order_update_option_id")))
                .put("coupon", form.containsKey("coupon") ? form.get("coupon") : "")
                .put("note", form.containsKey("note") ? form.get("note") : "")
                .put("used_wallet", totals.getDouble("used_wallet"))
                .put("items", items);
        user.walletBalance = round(user.walletBalance - totals.getDouble("used_wallet"));
        user.orders.add(order);
        user.cart.clear();
        user.cartPrices.clear();
        return OrderArea.orderJson(server, order);
    }
}
