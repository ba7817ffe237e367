// Part of the shop API stand-in: the user's saved addresses, with shipping computed from the data file's delivery zones.
package shop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

/** Endpoints addresses (list), add_address and edit_address (form fields of the address; edit also id). */
public final class AddressArea {
    static final String[] FIELDS = {"title", "city", "district", "neighborhood", "building", "block", "floor",
            "apartment", "description", "latitude", "longitude"};
    private static final AtomicInteger nextId = new AtomicInteger(1);

    private AddressArea() {
    }

    static void install(ShopServer server) {
        server.userEndpoint("addresses", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject address : call.user.addresses) list.put(addressJson(server.data, address));
            return ShopServer.Reply.ok(new JSONObject().put("addresses", list));
        });
        server.userEndpoint("add_address", call -> {
            JSONObject address = new JSONObject().put("id", nextId.getAndIncrement());
            call.user.addresses.add(fill(address, call));
            return ShopServer.Reply.ok(new JSONObject().put("address", addressJson(server.data, address)));
        });
        server.userEndpoint("edit_address", call -> {
            JSONObject address = find(call.user, call.intParam("id", 0));
            if (address == null) return ShopServer.Reply.error(404, "No such address.");
            return ShopServer.Reply.ok(new JSONObject().put("address", addressJson(server.data, fill(address, call))));
        });
    }

    /** Adds an address to the user's state, as add_address does. */
    public static JSONObject add(ShopUser user, String title, String city, String district, String neighborhood,
                                 double latitude, double longitude) throws JSONException {
        JSONObject address = new JSONObject().put("id", nextId.getAndIncrement()).put("title", title).put("city", city)
                .put("district", district).put("neighborhood", neighborhood).put("building", "1").put("block", "A")
                .put("floor", 1).put("apartment", 2).put("description", "").put("latitude", latitude)
                .put("longitude", longitude);
        user.addresses.add(address);
        return address;
    }

    public static JSONObject find(ShopUser user, int id) {
        for (JSONObject address : user.addresses) if (address.optInt("id") == id) return address;
        return null;
    }

    private static JSONObject fill(JSONObject address, ShopServer.Call call) throws JSONException {
        for (String field : FIELDS) {
            String value = call.param(field);
            if (value == null) continue;
            if (field.equals("floor") || field.equals("apartment")) address.put(field, call.intParam(field, 0));
            else if (field.equals("latitude") || field.equals("longitude")) address.put(field, call.doubleParam(field, 0));
            else address.put(field, value);
        }
        return address;
    }

    /** The address as the app reads it: the stored fields, and whether and at what cost it is delivered to. */
    public static JSONObject addressJson(ShopData data, JSONObject address) throws JSONException {
        JSONObject json = new JSONObject(address.toString());
        JSONObject zones = data.json.getJSONObject("delivery_zones");
        JSONObject country = zones.getJSONObject("country");
        double lat = address.optDouble("latitude", 0), lng = address.optDouble("longitude", 0);
        String reason = lat < country.getDouble("min_latitude") || lat > country.getDouble("max_latitude")
                || lng < country.getDouble("min_longitude") || lng > country.getDouble("max_longitude") ? "country" : "city";
        JSONObject zone = null;
        JSONArray list = zones.getJSONArray("zones");
        for (int i = 0; i < list.length() && !reason.equals("country") && zone == null; i++) {
            JSONObject z = list.getJSONObject(i);
            if (!same(z.getString("city"), address.optString("city"))) continue;
            if (reason.equals("city")) reason = "district";
            if (!same(z.getString("district"), address.optString("district"))) continue;
            reason = "neighborhood";
            JSONArray neighborhoods = z.getJSONArray("neighborhoods");
            for (int n = 0; n < neighborhoods.length(); n++) {
                if (same(neighborhoods.getString(n), address.optString("neighborhood"))) zone = z;
            }
        }
        json.put("shipping_status", zone != null).put("shipping_reason", zone != null ? "" : reason);
        for (String key : new String[]{"delivery", "delivery_before_discount", "minimum_shipping_amount",
                "minimum_shipping_amount_for_delivery"}) {
            json.put(key, zone == null ? 0 : zone.getDouble(key));
        }
        return json;
    }

    private static boolean same(String a, String b) {
        return a.trim().equalsIgnoreCase(b == null ? "" : b.trim());
    }
}
