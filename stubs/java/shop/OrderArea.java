// Part of the shop API stand-in: the user's orders (as checkout placed them), wallet history and notifications.
package shop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Endpoints orders (paged by "page", 10 a page, newest first), order_details (order_id), wallet_transactions
 * and notifications. A placed order is kept in ShopUser.orders as {id, created_at, status_id, source_id,
 * address (the stored address), delivery_date, delivery_time_id, payment_method_id, bag_id, coupon, note,
 * used_wallet, items: [{product_id, quantity}]}; prices, taxes and totals are worked out from the data file.
 */
public final class OrderArea {
    static final int PAGE_SIZE = 10;

    private OrderArea() {
    }

    static void install(ShopServer server) {
        ShopData data = server.data;
        server.userEndpoint("orders", call -> {
            List<JSONObject> orders = new ArrayList<>(call.user.orders);
            Collections.reverse(orders);
            int pages = Math.max(1, (orders.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            int page = Math.max(1, call.intParam("page", 1));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(orders.size(), page * PAGE_SIZE); i++) {
                JSONObject order = orderJson(server, orders.get(i));
                list.put(new JSONObject().put("id", order.getInt("id")).put("price", order.getDouble("total_price"))
                        .put("status", Integer.parseInt(order.getString("status_id")))
                        .put("status_name", order.getString("status")).put("created_at", order.getString("created_at"))
                        .put("count_item", order.getJSONArray("order_items").length())
                        .put("city", order.optString("city")).put("customer", call.user.name));
            }
            return ShopServer.Reply.ok(new JSONObject().put("count", String.valueOf(orders.size()))
                    .put("count_pages", pages).put("page", page).put("orders", list));
        });
        server.userEndpoint("order_details", call -> {
            for (JSONObject order : call.user.orders) {
                if (order.getInt("id") == call.intParam("order_id", 0)) {
                    return ShopServer.Reply.ok(new JSONObject().put("order", orderJson(server, order)));
                }
            }
            return ShopServer.Reply.error(404, "No such order.");
        });
        server.userEndpoint("wallet_transactions", call -> {
            JSONArray list = new JSONArray();
            for (int i = call.user.orders.size() - 1; i >= 0; i--) {
                JSONObject order = call.user.orders.get(i);
                if (order.optDouble("used_wallet", 0) == 0) continue;
                boolean cancelled = order.getString("status_id").equals("4");
                list.put(new JSONObject().put("id", String.valueOf(order.getInt("id"))).put("status", cancelled ? 0 : 1)
                        .put("amount", -Math.abs(order.getDouble("used_wallet"))).put("type", "Orders")
                        .put("date", order.getString("created_at"))
                        .put("operation", new JSONObject().put("wallet_operation_type_name", "Order payment")));
            }
            return ShopServer.Reply.ok(new JSONObject().put("transactions", list));
        });
        server.userEndpoint("notifications", call -> {
            JSONArray list = new JSONArray();
            for (int i = call.user.notifications.size() - 1; i >= 0; i--) list.put(call.user.notifications.get(i));
            return ShopServer.Reply.ok(new JSONObject().put("notifications", list));
        });
    }

    /** The order as the details screen reads it (OrderModel). */
    public static JSONObject orderJson(ShopServer server, JSONObject order) throws JSONException {
        ShopData data = server.data;
        JSONObject address = order.optJSONObject("address");
        JSONObject json = new JSONObject().put("id", order.getInt("id")).put("created_at", order.getString("created_at"))
                .put("status_id", order.getString("status_id")).put("status", name(data.array("order_statuses"), order.getString("status_id")))
                .put("source_id", order.optString("source_id", "1")).put("note", order.optString("note", ""))
                .put("delivery_date", order.optString("delivery_date"));
        if (address != null) {
            json.put("address_name", address.optString("title")).put("city", address.optString("city"))
                    .put("district", address.optString("district")).put("neighborhood", address.optString("neighborhood"))
                    .put("building", address.optString("building")).put("block", address.optString("block"))
                    .put("floor", address.optString("floor")).put("partman_number", address.optString("apartment"))
                    .put("description", address.optString("description"));
        }
        double subtotal = 0, taxes = 0;
        JSONArray items = new JSONArray();
        JSONArray stored = order.getJSONArray("items");
        for (int i = 0; i < stored.length(); i++) {
            JSONObject item = stored.getJSONObject(i);
            JSONObject product = data.product(item.getInt("product_id"));
            double quantity = item.getDouble("quantity"), price = product.getDouble("price");
            double withTax = ShopData.withTax(price, product.getDouble("tax"));
            subtotal += price * quantity;
            taxes += (withTax - price) * quantity;
            items.put(new JSONObject().put("quantity", quantity).put("price_after_tax", withTax)
                    .put("product", data.productJson(product, null, server)));
        }
        json.put("order_items", items);
        double goods = round(subtotal + taxes), discount = 0, shipping = 0;
        JSONArray coupons = data.array("coupons");
        for (int i = 0; i < coupons.length(); i++) {
            JSONObject coupon = coupons.getJSONObject(i);
            if (!coupon.getString("code").equals(order.optString("coupon"))) continue;
            discount = Math.min(coupon.getDouble("value"), goods);
            json.put("coupon", new JSONObject().put("code", coupon.getString("code")).put("value", discount));
        }
        double freeFrom = address == null ? 0 : AddressArea.addressJson(data, address).getDouble("minimum_shipping_amount_for_delivery");
        JSONArray slots = data.json.getJSONObject("delivery").getJSONArray("slots");
        for (int i = 0; i < slots.length(); i++) {
            JSONObject slot = slots.getJSONObject(i);
            if (slot.getInt("id") != order.optInt("delivery_time_id")) continue;
            json.put("delivery_time", new JSONObject(slot.toString()));
            shipping = goods >= freeFrom ? 0 : slot.getDouble("marketing_price");
        }
        double total = goods - discount + shipping;
        JSONObject bag = data.find("bags", order.optInt("bag_id"));
        if (bag != null) {
            json.put("bag", new JSONObject(bag.toString()));
            total += bag.getDouble("price");
        }
        total = Math.round(total * 100) / 100.0;
        double wallet = Math.min(Math.abs(order.optDouble("used_wallet", 0)), total);
        JSONObject payment = data.find("payment_methods", order.optInt("payment_method_id"));
        double online = payment != null && payment.getInt("id") == 12 ? total - wallet : 0;
        if (payment != null) json.put("payment_method", new JSONObject(payment.toString()));
        return json.put("sub_total", round(subtotal)).put("taxes", round(taxes)).put("delivery_charge", shipping)
                .put("total_price", total).put("used_wallet", -wallet).put("e_payment_amount", round(online))
                .put("total_due", round(total - wallet - online));
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String name(JSONArray list, String id) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("id").equals(id)) return list.getJSONObject(i).getString("name");
        }
        return "";
    }
}
