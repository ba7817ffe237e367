// Part of the shop API stand-in: sign-in and the account (login, user_details, update_profile, logout, delete_account).
package shop;

import org.json.JSONException;
import org.json.JSONObject;

/** Sign-in by mobile number (ten digits, no leading 0) and the signed-in user's account. */
final class AccountArea {
    private AccountArea() {
    }

    static void install(ShopServer server) {
        server.endpoint("login", call -> {
            String mobile = call.param("mobile");
            if (mobile == null || !mobile.matches("5\\d{9}")) {
                return ShopServer.Reply.error(422, "The mobile number is not valid.");
            }
            ShopUser user = server.userByMobile(mobile);
            if (user == null) user = server.addUser("", mobile);
            return ShopServer.Reply.ok(account(user));
        });
        server.userEndpoint("user_details", call -> ShopServer.Reply.ok(account(call.user)));
        server.userEndpoint("update_profile", call -> {
            String name = call.param("name");
            String email = call.param("email");
            if (name == null || name.trim().isEmpty()) return ShopServer.Reply.error(422, "The name is required.");
            if (email != null && !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return ShopServer.Reply.error(422, "The email is not valid.");
            }
            call.user.name = name.trim();
            call.user.email = email == null ? "" : email;
            return ShopServer.Reply.ok(account(call.user));
        });
        server.userEndpoint("logout", call -> ShopServer.Reply.ok(new JSONObject()));
        server.userEndpoint("delete_account", call -> {
            server.removeUser(call.user);
            return ShopServer.Reply.ok(new JSONObject());
        });
    }

    /** The account as the app stores it in its session. */
    static JSONObject account(ShopUser user) throws JSONException {
        return new JSONObject().put("token", user.token).put("name", user.name).put("mobile", user.mobile)
                .put("email", user.email).put("wallet", user.walletEnabled).put("wallet_balance", user.walletBalance);
    }
}
