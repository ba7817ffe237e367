/*
 * Robolectric tests for the order details, wallet history and saved cards screens, run against the
 * ShopServer from AppStart. setUp creates a user with a Home address and stores that user's token
 * in SessionManager, so the screens' own requests are authorized. Orders are placed with real form
 * POSTs through post and placeOrder before a screen is built, so each screen reads them from the
 * server's state. Some tests then edit that stored state directly. Screens load asynchronously, so
 * every check first waits with AddressesTest.await for a visible result.
 */
package ist.swh.pazarapp;

import static ist.swh.pazarapp.AddressesTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import app.util.AppUtils;
import ist.swh.pazarapp.activities.DetailsOrderActivity;
import ist.swh.pazarapp.activities.SavedCreditsActivity;
import ist.swh.pazarapp.activities.WalletTransactionsActivity;
import shop.AddressArea;
import shop.ShopServer;
import shop.ShopUser;
import utils.SessionManager;

/** Order details, wallet history and saved cards, filled by SharedCallback from the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {
    ShopServer shop;
    ShopUser user;
    JSONObject home;
    /**
     * The Robolectric application context, shared by SessionManager, the price formatter and the
     * Intents built below.
     */
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        shop = AppStart.shop();
        user = shop.addUser("Ada", "5321234567");
        home = AddressArea.add(user, "Home", "Istanbul", "Kadikoy", "Moda", 40.98, 29.02);
        SessionManager.init(context);
        SessionManager.setToken(user.token);
    }

    /** A form POST to the stand-in as the user; the answer's body. */
    JSONObject post(String endpoint, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(shop.baseUrl() + endpoint).openConnection();
        http.setDoOutput(true);
        // Uses the same bearer token that SessionManager holds, so these calls act as the
        // signed-in user.
        http.setRequestProperty("Authorization", "Bearer " + user.token);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test at this point, before the body is read.
        assertEquals(200, http.getResponseCode());
        // The \A delimiter makes the Scanner return the whole body as a single token.
        return new JSONObject(new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    /** Fills the cart (4 apples, a milk) and checks out through the stand-in; the placed order's id. */
    String placeOrder(boolean wallet) throws Exception {
        post("add_to_cart", "product_id=101&quantity=4");
        post("add_to_cart", "product_id=201&quantity=1");
        // Uses the date of the second delivery time offered by check_out_view.
        String day = post("check_out_view", "").getJSONArray("delivery_times").getJSONObject(1).getString("date");
        // The checkout choices are fixed: delivery time 1, payment 12, bag 1 and the WELCOME10
        // coupon, while use_wallet decides whether the wallet is drawn on. The int order id is
        // turned into the String that the order_id extra carries.
        return String.valueOf(post("check_out", "address_id=" + home.getInt("id") + "&delivery_date=" + day
                + "&delivery_time_id=1&payment_method_id=12&bag_id=1&order_update_option_id=1&coupon=WELCOME10"
                + "&note=Ring+twice&use_wallet=" + wallet).getJSONObject("order").getInt("id"));
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // The assertions below rely on the newlines this collector puts between texts.
        AppStart.collectTexts(view, out);
        return out.toString();
    }

    String price(double value) {
        // Expected amounts go through the app's own formatter, so the assertions do not depend on
        // the currency format.
        return AppUtils.formatPrice(context, value);
    }

    @Test
    public void aPlacedOrdersDetailsShowEveryFieldAndLine() throws Exception {
        user.walletEnabled = true;
        // A balance of 50 is below the 125.25 total, so the wallet pays 50, 75.25 is left for
        // online payment, and 0 remains due.
        user.walletBalance = 50;
        String id = placeOrder(true);
        // The delivery date actually sent at checkout, read back from the server's record of that
        // call.
        String day = shop.lastCall("check_out").param("delivery_date");
        DetailsOrderActivity activity = Robolectric.buildActivity(DetailsOrderActivity.class,
                new Intent(context, DetailsOrderActivity.class).putExtra("order_id", id)).setup().get();
        // The content layout becomes visible only after the order details have arrived.
        await(() -> activity.binding.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals(id, shop.lastCall("order_details").param("order_id"));
        assertEquals("Order #" + id, activity.binding.orderIdText.getText().toString());
        // 4 × 22.00 + 35.75 = 123.75, less the coupon's 10, plus a 10.00 delivery fee and the 1.50 bag
        assertEquals(price(125.25), activity.binding.headerTotalText.getText().toString());
        assertTrue(activity.binding.orderDateText.getText().toString().startsWith("Date: " + day.substring(0, 4)));
        assertEquals("Received", activity.statusText.getText().toString());
        assertEquals("Home", activity.binding.addressTitleText.getText().toString());
        assertEquals("Moda, block A, floor 1, apartment 2, Istanbul / Kadikoy", activity.binding.addressDescriptionText.getText().toString());
        assertEquals(day + ", 09:00 - 12:00", activity.deliveryTimeText.getText().toString());
        assertEquals("Ring twice", activity.noteText.getText().toString());
        assertEquals("Credit card", activity.binding.paymentNameText.getText().toString());
        assertEquals("Bag: Paper bag", activity.binding.bagNameText.getText().toString());
        assertEquals(price(1.5), activity.binding.bagPriceText.getText().toString());
        assertEquals("WELCOME10", activity.binding.couponCodeText.getText().toString());
        assertEquals("-" + price(10), activity.binding.couponValueText.getText().toString());
        assertEquals(price(-50), activity.binding.walletTotalText.getText().toString());
        assertEquals(price(75.25), activity.binding.onlineTotalText.getText().toString());
        // 112.50 plus 11.25 tax gives the 123.75 line total; the tax here is 10% of the subtotal.
        assertEquals(price(112.5), activity.binding.subtotalText.getText().toString());
        assertEquals(price(11.25), activity.binding.taxesText.getText().toString());
        assertEquals(price(10), activity.binding.shippingText.getText().toString());
        assertEquals(price(0), activity.binding.totalDueText.getText().toString());
        assertEquals(price(125.25), activity.binding.totalText.getText().toString());
        for (View row : new View[]{activity.binding.bagLayout, activity.binding.couponLayout,
                activity.binding.walletTotalLayout, activity.binding.onlineTotalLayout, activity.noteText}) {
            assertEquals(View.VISIBLE, row.getVisibility());
        }
        // Product rows are filled in after the content appears, so they need a wait of their own.
        await(() -> activity.binding.productsList.getChildCount() == 2);
        String lines = texts(activity.binding.productsList);
        // Apples must show a two-decimal quantity and milk a whole-number one.
        assertTrue(lines, lines.contains("Apples\n4.00 × 22.00") && lines.contains("Whole Milk\n1 × 35.75"));
    }

    @Test
    public void aCancelledPickupOrderWithoutNoteOrExtrasHidesTheirRows() throws Exception {
        String id = placeOrder(false);
        JSONObject stored = user.orders.get(0);
        // Edits the stored order after checkout. Status 4 must read as Cancelled, and source_id 3
        // must hide the address block. A note of a single space counts as empty, just like the
        // empty coupon.
        stored.put("status_id", "4").put("source_id", "3").put("note", " ").put("coupon", "");
        DetailsOrderActivity activity = Robolectric.buildActivity(DetailsOrderActivity.class,
                new Intent(context, DetailsOrderActivity.class).putExtra("order_id", id)).setup().get();
        await(() -> activity.binding.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals("Cancelled", activity.statusText.getText().toString());
        assertEquals(context.getColor(R.color.red), activity.statusText.getCurrentTextColor());
        assertEquals(View.GONE, activity.binding.addressLayout.getVisibility());
        assertEquals(View.GONE, activity.noteText.getVisibility());
        assertEquals(View.GONE, activity.binding.noteLabelText.getVisibility());
        assertEquals(View.GONE, activity.binding.couponLayout.getVisibility());
        // The wallet row stays hidden because this order was placed with use_wallet false.
        assertEquals(View.GONE, activity.binding.walletTotalLayout.getVisibility());
    }

    @Test
    public void theWalletHistoryListsTheOrdersPaidFromTheWallet() throws Exception {
        user.walletEnabled = true;
        user.walletBalance = 200;
        String first = placeOrder(true);
        // The cash order in between leaves the balance untouched, so exactly two wallet rows are
        // expected.
        String cash = placeOrder(false);
        String last = placeOrder(true);
        WalletTransactionsActivity activity = Robolectric.buildActivity(WalletTransactionsActivity.class).setup().get();
        await(() -> activity.binding.contentList.getChildCount() == 2);
        assertEquals(View.GONE, activity.binding.progressLayout.container.getVisibility());
        // the first order took all its 125.25, the last the 74.75 left; newest first
        assertEquals("Order #" + last + "\n" + price(-74.75), texts(activity.binding.contentList.getChildAt(0)).replaceAll("\n[0-9: -]+\n", "\n").trim());
        String rows = texts(activity.binding.contentList);
        assertTrue(rows, rows.contains("Order #" + first) && rows.contains(price(-125.25)));
        // The trailing newline makes the check match the whole cash id rather than a prefix of a
        // longer id.
        assertFalse(rows, rows.contains("Order #" + cash + "\n"));
    }

    @Test
    public void savedCardsAreListedAndDeletingTheLastShowsTheEmptyState() throws Exception {
        // Two cards are put straight into the user's state, with no server call.
        user.cards.add(new JSONObject().put("card_token", "t1").put("last_four", "1111").put("card_association", "VISA").put("bank_name", "Test Bank"));
        user.cards.add(new JSONObject().put("card_token", "t2").put("last_four", "2222").put("card_association", "MASTER_CARD").put("bank_name", "Test Bank"));
        SavedCreditsActivity activity = Robolectric.buildActivity(SavedCreditsActivity.class).setup().get();
        await(() -> activity.binding.contentList.getChildCount() == 2);
        assertEquals(View.GONE, activity.binding.emptyText.getVisibility());
        String rows = texts(activity.binding.contentList);
        assertTrue(rows, rows.contains("1111") && rows.contains("2222"));
        // Taps the action image on the first row; the server must receive card_token t1, which
        // confirms that the row order matches the order the cards were added.
        activity.binding.contentList.getChildAt(0).findViewById(R.id.action_image_view).performClick();
        await(() -> activity.creditCards.size() == 1);
        assertEquals("t1", shop.lastCall("iyzipayc_remove_saved_cards").param("card_token"));
        assertEquals(1, user.cards.size());
        assertEquals(View.GONE, activity.binding.progressLayout.container.getVisibility());
        // With one card still left, the progress view is gone and the empty text stays hidden.
        assertEquals(View.GONE, activity.binding.emptyText.getVisibility());
        activity.binding.contentList.getChildAt(0).findViewById(R.id.action_image_view).performClick();
        await(() -> activity.creditCards.isEmpty());
        assertEquals(View.VISIBLE, activity.binding.emptyText.getVisibility());
        assertTrue(user.cards.isEmpty());
    }

    @Test
    public void anExpiredSessionOnTheseScreensLogsOut() throws Exception {
        Intent details = new Intent(context, DetailsOrderActivity.class).putExtra("order_id", "1001");
        for (Intent intent : new Intent[]{details, new Intent(context, WalletTransactionsActivity.class),
                new Intent(context, SavedCreditsActivity.class)}) {
            // Set again on every round, because the previous screen's logout cleared the session.
            SessionManager.setToken("expired");
            // Each screen class is loaded from its Intent's component name, so one loop can build
            // screens that need different extras.
            Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                    .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // The screen finishes itself once the server rejects the expired token.
            await(activity::isFinishing);
            assertEquals(context.getString(R.string.logged_out_warning), ShadowToast.getTextOfLatestToast());
            assertFalse(SessionManager.isLoggedIn());
        }
    }
}
