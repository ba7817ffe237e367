/*
 * Robolectric tests for the orders list and notifications screens, run against the ShopServer from
 * AppStart with a signed-in user who has a Home address. Orders and notifications are written
 * straight into the user's state before a screen is built, and the screen then reads them through
 * its own requests. Waits use AddressesTest.await. Paging is driven by scrolling the list while
 * stepping the main looper's clock.
 */
package ist.swh.pazarapp;

import static ist.swh.pazarapp.AddressesTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ist.swh.pazarapp.activities.NotificationActivity;
import ist.swh.pazarapp.activities.OrdersActivity;
import shop.AddressArea;
import shop.ShopServer;
import shop.ShopUser;
import utils.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    ShopServer shop;
    ShopUser user;
    JSONObject home;

    @Before
    public void setUp() throws Exception {
        shop = AppStart.shop();
        user = shop.addUser("Ada", "5321234567");
        home = AddressArea.add(user, "Home", "Istanbul", "Kadikoy", "Moda", 40.98, 29.02);
        SessionManager.init(RuntimeEnvironment.getApplication());
        SessionManager.setToken(user.token);
    }

    /** An order as checkout keeps it in the user's state: 2 kg of apples and a milk. */
    JSONObject place(String statusId, double wallet) throws Exception {
        // Ids count up from 1001 by the number of orders already stored, so the twelfth order
        // placed is 1012.
        JSONObject order = new JSONObject().put("id", 1001 + user.orders.size()).put("created_at", "2026-05-12 10:30")
                .put("status_id", statusId).put("source_id", "1").put("address", home).put("delivery_date", "2026-05-13")
                .put("delivery_time_id", 1).put("payment_method_id", 12).put("bag_id", 1).put("coupon", "WELCOME10")
                .put("note", "Ring twice").put("used_wallet", wallet).put("items", new JSONArray()
                        .put(new JSONObject().put("product_id", 101).put("quantity", 2))
                        .put(new JSONObject().put("product_id", 201).put("quantity", 1)));
        user.orders.add(order);
        return order;
    }

    /**
     * Joins the text of the given view id from each attached row, separated by spaces. Only rows
     * laid out as children are included, not every adapter item.
     */
    static String texts(RecyclerView list, int id) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(((TextView) list.getChildAt(i).findViewById(id)).getText()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void theOrdersListShowsPlacedOrdersNewestFirstAndLoadsTheNextPageAtTheEnd() throws Exception {
        for (int i = 0; i < 12; i++) place("1", 0);
        OrdersActivity activity = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        RecyclerView list = activity.ordersList;
        // Twelve orders but only ten items after the first load: the first page runs newest first,
        // from 1012 down.
        await(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(texts(list, R.id.row_order_id_text).startsWith("1012 1011"));
        assertEquals("Received", ((TextView) list.getChildAt(0).findViewById(R.id.row_order_status_text)).getText().toString());
        list.getChildAt(0).performClick();
        // Tapping a row opens its details screen with the order id passed as a String extra.
        assertEquals("1012", shadowOf(activity).getNextStartedActivity().getStringExtra("order_id"));
        // Scrolling to the last of the ten rows should request the next page.
        list.smoothScrollToPosition(9);
        // Steps the clock 50 ms and sleeps 5 ms per round, up to 100 rounds, so the request thread
        // can answer and its result be posted.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertEquals(12, list.getAdapter().getItemCount());
        // Page 2 brings the two remaining orders, 1002 and 1001.
        assertEquals("2", shop.lastCall("orders").param("page"));
    }

    @Test
    public void notificationsAreListedAndOneWithALinkOpensIt() throws Exception {
        user.notifications.add(new JSONObject().put("title", "Offers").put("content", "Fresh\nfruit").put("action_type", 1)
                .put("action_value", "shop.example/offers"));
        user.notifications.add(new JSONObject().put("title", "Welcome").put("content", "Hello").put("action_type", 0));
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.notifications_list);
        await(() -> list.getChildCount() == 2);
        // Welcome, added second, is listed first, so rows appear in the reverse of the order they
        // were added.
        assertEquals("Welcome Offers", texts(list, R.id.row_notification_title_text));
        // The second row is Offers with action_type 1, so tapping it must open its link.
        list.getChildAt(1).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The stored value has no scheme; the Intent must carry it with an http scheme added.
        assertEquals("http://shop.example/offers", link.getDataString());
    }

    @Test
    public void anExpiredSessionOnTheseScreensLogsOut() throws Exception {
        for (Class<? extends Activity> screen : new Class[]{OrdersActivity.class, NotificationActivity.class}) {
            // Set again on every round, because the previous screen's logout cleared the session.
            SessionManager.setToken("expired");
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            await(activity::isFinishing);
            assertEquals(activity.getString(R.string.logged_out_warning), ShadowToast.getTextOfLatestToast());
            assertFalse(SessionManager.isLoggedIn());
        }
    }
}
