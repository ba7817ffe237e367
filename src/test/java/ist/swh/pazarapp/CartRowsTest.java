/*
 * One test seeds four cart lines on the server and checks how the cart tab binds them. Milk (201)
 * at quantity 1 shows the trash icon instead of minus. Cheese (202) at 12 is at its stock cap:
 * plus shows a toast and sends nothing. Bread (301) at 10 with only 8 in stock is dimmed and
 * offers an update. Cucumbers (104) are dimmed as not available, with no update. The update sends
 * a removal of the surplus to the server.
 */
package ist.swh.pazarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.fragments.CartFragment;
import app.viewholder.CartViewHolder;
import shop.ShopServer;
import shop.ShopUser;
import utils.SessionManager;

/** The cart's rows as the cart tab binds them: trash at one, the stock cap, unavailable lines and their update. */
@RunWith(RobolectricTestRunner.class)
public class CartRowsTest {

    @After
    public void signOut() {
        // Clears the session so a following test class doesn't start already signed in.
        SessionManager.clear();
    }

    @Test
    public void rowsFollowQuantityStockAndAvailability() throws Exception {
        ShopServer shop = AppStart.shop();
        ShopUser user = CartFlow.signIn(shop);
        // The assertions below read the rows in this order: milk, cheese, bread, cucumbers.
        user.cart.put(201, 1.0);
        user.cart.put(202, 12.0);
        user.cart.put(301, 10.0);
        user.cart.put(104, 2.0);
        CartFragment cart = CartFlow.openCart(user);
        CartViewHolder milk = (CartViewHolder) CartFlow.row(cart.productsRecycler, 0);
        CartViewHolder cheese = (CartViewHolder) CartFlow.row(cart.productsRecycler, 1);
        CartViewHolder bread = (CartViewHolder) CartFlow.row(cart.productsRecycler, 2);
        CartViewHolder cucumbers = (CartViewHolder) CartFlow.row(cart.productsRecycler, 3);
        assertEquals("Whole Milk", milk.productText.getText().toString());
        assertEquals(R.drawable.ic_trash, shadowOf(milk.minusImage.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_minus, shadowOf(cheese.minusImage.getDrawable()).getCreatedFromResId());

        // Counts the adds made so far. After settle the count must be unchanged, which shows the
        // cap is checked in the app without a call to the server.
        long adds = shop.calls().stream().filter(c -> c.endpoint.equals("add_to_cart")).count();
        cheese.plusImage.performClick();
        assertEquals("No more of this product in stock", ShadowToast.getTextOfLatestToast());
        CartFlow.settle();
        assertEquals(adds, shop.calls().stream().filter(c -> c.endpoint.equals("add_to_cart")).count());

        assertEquals(1f, milk.mainLayout.getAlpha(), 0);
        assertEquals(View.GONE, milk.unavailableLayout.getVisibility());
        // Rows that can't be delivered as they stand are drawn at half opacity; a normal row keeps
        // full opacity.
        assertEquals(0.5f, bread.mainLayout.getAlpha(), 0);
        assertEquals("Only 8 left", bread.unavailableText.getText().toString());
        assertEquals(View.VISIBLE, bread.unavailableUpdateText.getVisibility());
        assertEquals(0.5f, cucumbers.mainLayout.getAlpha(), 0);
        assertEquals("Not available", cucumbers.unavailableText.getText().toString());
        assertEquals(View.GONE, cucumbers.unavailableUpdateText.getVisibility());

        CartFlow.awaitCall(shop, "remove_from_cart", () -> bread.unavailableUpdateText.performClick());
        // The quantity sent is the amount removed: 10 in the cart minus 2 leaves 8, the number
        // shown in "Only 8 left".
        assertEquals("2.0", shop.lastCall("remove_from_cart").param("quantity"));
        assertEquals(8.0, user.cart.get(301), 0);
        // Fetches the row again because the rebind after the update may use a different holder
        // than the one held in bread.
        assertFalse(((CartViewHolder) CartFlow.row(cart.productsRecycler, 2)).unavailableLayout.getVisibility() == View.VISIBLE);
    }
}
