// Part of the shop API stand-in (stands in for the shop server's per-user records).
package shop;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** One user's state on the shop server, found by the token the app sends. */
public final class ShopUser {
    public final String token;
    public String name;
    public String mobile;
    public String email = "";
    public boolean walletEnabled;
    public double walletBalance;
    /** Product id to quantity, in the order the products were added. */
    public final Map<Integer, Double> cart = new LinkedHashMap<>();
    /** Product id to the price it had when it went into the cart. */
    public final Map<Integer, Double> cartPrices = new LinkedHashMap<>();
    public final Set<Integer> wishlist = new LinkedHashSet<>();
    public final List<JSONObject> addresses = new ArrayList<>();
    public final List<JSONObject> orders = new ArrayList<>();
    public final List<JSONObject> cards = new ArrayList<>();
    public final List<JSONObject> notifications = new ArrayList<>();

    ShopUser(String token, String name, String mobile) {
        this.token = token;
        this.name = name;
        this.mobile = mobile;
    }
}
