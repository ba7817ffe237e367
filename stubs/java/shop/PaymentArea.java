// Part of the shop API stand-in: card payment with 3-D Secure and saved cards (stands in for the iyzico billing service).
package shop;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * iyzipay_3d answers the bank's 3-D page: a form whose action is the shop's iyzipay_checkout address.
 * iyzipayc_check_order_status answers unpaid (400) unless a test's own call to {@link #markPaid} set the
 * user's payment paid; only then is the order placed.
 */
public final class PaymentArea {
    /** The last 3-D payment each user started (by token): the order form, and whether it was paid. */
    static final Map<String, Map<String, String>> pending = new HashMap<>();
    static final Map<String, Boolean> paid = new HashMap<>();

    private PaymentArea() {
    }

    /** A test's own call: the bank confirms the user's started payment. */
    public static void markPaid(ShopUser user) {
        synchronized (pending) {
            paid.put(user.token, true);
        }
    }

    static void install(ShopServer server) {
        server.userEndpoint("iyzipay_3d", call -> {
            ShopServer.Reply refused = CartArea.refusal(call);
            if (refused != null) return refused;
            String number = call.param("card_number");
            JSONObject card = null;
            if (number == null) {
                for (JSONObject saved : call.user.cards) {
                    if (saved.getString("card_token").equals(call.param("card_token"))) card = saved;
                }
                if (card == null) return ShopServer.Reply.error(400, "Unknown card.");
            } else if (!number.matches("[0-9]{16}") || call.param("card_name") == null
                    || !String.valueOf(call.param("card_ccv")).matches("[0-9]{3}")) {
                return ShopServer.Reply.error(400, "Card refused.");
            }
            synchronized (pending) {
                pending.put(call.user.token, new LinkedHashMap<>(call.params));
                paid.remove(call.user.token);
            }
            String lastFour = card != null ? card.getString("last_four") : number.substring(12);
            double due = CartArea.totals(call.user, call.params, call.server).getDouble("total_due");
            String html = "<html><body><h3>3-D Secure</h3><p>Card **** " + lastFour + ", amount " + due + "</p>"
                    + "<form method=\"post\" action=\"" + call.server.baseUrl() + "iyzipay_checkout\">"
                    + "<input name=\"sms_code\"/><button type=\"submit\">Confirm</button></form></body></html>";
            return ShopServer.Reply.ok(new JSONObject().put("html", html));
        });
        // where the bank's page posts back to; the app only watches for this address
        server.endpoint("iyzipay_checkout", call -> ShopServer.Reply.ok(new JSONObject().put("status", "received")));
        server.userEndpoint("iyzipayc_check_order_status", call -> {
            Map<String, String> form;
            synchronized (pending) {
                form = pending.get(call.user.token);
                if (form == null || !paid.containsKey(call.user.token)) {
                    return ShopServer.Reply.error(400, "The payment was not completed.");
                }
                pending.remove(call.user.token);
                paid.remove(call.user.token);
            }
            ShopServer.Reply refused = CartArea.refusal(new ShopServer.Call("check_out", form, call.headers, call.user, call.server));
            if (refused != null) return refused;
            if ("1".equals(form.get("save_card"))) {
                String number = form.get("card_number");
                call.user.cards.add(new JSONObject().put("card_token", UUID.randomUUID().toString())
                        .put("last_four", number.substring(12))
                        .put("card_association", number.startsWith("4") ? "VISA" : "MASTER_CARD")
                        .put("bank_name", "Test Bank"));
            }
            return ShopServer.Reply.ok(new JSONObject().put("order", CartArea.placeOrder(call.user, form, call.server)));
        });
        server.userEndpoint("iyzipayc_get_saved_cards", call ->
                ShopServer.Reply.ok(new JSONObject().put("saved_cards", new JSONArray(call.user.cards))));
        server.userEndpoint("iyzipayc_remove_saved_cards", call -> {
            for (Iterator<JSONObject> cards = call.user.cards.iterator(); cards.hasNext(); ) {
                if (cards.next().getString("card_token").equals(call.param("card_token"))) {
                    cards.remove();
                    return ShopServer.Reply.ok(new JSONObject().put("card_token", call.param("card_token")));
                }
            }
            return ShopServer.Reply.error(404, "No such card.");
        });
    }
}
