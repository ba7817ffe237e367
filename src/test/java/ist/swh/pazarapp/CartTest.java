/*
 * Each test signs in a new user whose current address is in Kadikoy, seeds that user's server-side
 * cart, and opens the cart tab. The tests cover line amounts and the total, the price-change
 * alert, and the minimum-order bar. They change quantities with plus, minus and swipe, and check
 * each change on the server. Submitting below the minimum shows a banner; above it, checkout
 * opens. The free-delivery flag follows an address chosen while the cart was away.
 */
package ist.swh.pazarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.fragments.CartFragment;
import app.viewholder.CartViewHolder;
import callbacks.CartSwipeCallback;
import ist.swh.pazarapp.activities.CheckoutActivity;
import ist.swh.pazarapp.models.CartModel;
import shop.AddressArea;
import shop.ShopServer;
import shop.ShopUser;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    /**
     * Filled again by setUp for every test, so each test has its own user on the shared server.
     */
    private ShopServer shop;
    private ShopUser user;

    @Before
    public void setUp() throws Exception {
        shop = AppStart.shop();
        user = CartFlow.signIn(shop);
    }

    /**
     * Casts the bound row, laid out on demand by CartFlow.row, to the cart's holder type.
     */
    private CartViewHolder line(CartFragment cart, int position) {
        return (CartViewHolder) CartFlow.row(cart.productsRecycler, position);
    }

    @Test
    public void cartListsItsLinesWithTotalsPriceAlertAndMinimumOrderBar() throws Exception {
        user.cart.put(101, 3.0);
        // A recorded price that differs from the current one is what triggers the "has a new
        // price" alert checked below.
        user.cartPrices.put(101, 18.0);
        user.cart.put(201, 1.0);
        CartFragment cart = CartFlow.openCart(user);
        assertEquals(2, cart.productAdapter.getItemCount());
        assertEquals("Apples", line(cart, 0).productText.getText().toString());
        // Three apples at 66.00 TL means 22.00 each. Adding one milk at 35.75 gives the 101.75
        // total, at or above the 100 minimum, so the bar is full.
        assertEquals("66.00 TL", line(cart, 0).amountText.getText().toString());
        assertEquals("101.75 TL", cart.totalText.getText().toString());
        assertEquals("Apples has a new price.", cart.alertText.getText().toString());
        assertEquals(View.VISIBLE, cart.alertLayout.getVisibility());
        assertEquals(100, cart.headerProgressBar.getProgress());
        assertEquals("100.00 TL", cart.totalMinPriceText.getText().toString());
        assertEquals("Minimum order reached", cart.leftQuantityText.getText().toString());
        cart.alertCloseImage.performClick();
        assertEquals(View.GONE, cart.alertLayout.getVisibility());
    }

    @Test
    public void plusMinusDeleteAndSwipeChangeTheServerCart() throws Exception {
        user.cart.put(101, 2.0);
        user.cart.put(201, 1.0);
        user.cart.put(301, 1.0);
        CartFragment cart = CartFlow.openCart(user);
        // Plus takes the apples from 2 to 3 and minus takes them back to 2. Minus on milk, at
        // quantity 1, removes the line, leaving two rows.
        CartFlow.awaitCall(shop, "add_to_cart", () -> line(cart, 0).plusImage.performClick());
        assertEquals(3.0, user.cart.get(101), 0);
        assertEquals("3", line(cart, 0).quantityText.getText().toString());
        CartFlow.awaitCall(shop, "remove_from_cart", () -> line(cart, 0).minusImage.performClick());
        assertEquals(2.0, user.cart.get(101), 0);
        CartFlow.awaitCall(shop, "remove_from_cart", () -> line(cart, 1).minusImage.performClick());
        assertFalse(user.cart.containsKey(201));
        assertEquals(2, cart.productAdapter.getItemCount());
        // After milk is gone, row 1 holds product 301. A left swipe removes it by sending quantity
        // 0.0, leaving one row.
        CartFlow.awaitCall(shop, "remove_from_cart",
                () -> new CartSwipeCallback(cart.productAdapter).onSwiped(line(cart, 1), ItemTouchHelper.LEFT));
        assertFalse(user.cart.containsKey(301));
        assertEquals(1, cart.productAdapter.getItemCount());
        assertEquals("0.0", shop.lastCall("remove_from_cart").param("quantity"));
    }

    @Test
    public void submitBelowTheMinimumShowsTheMessageAndAboveItOpensCheckout() throws Exception {
        user.cart.put(101, 4.0);
        CartFragment cart = CartFlow.openCart(user);
        // Four apples come to 88.00 TL, which is 12.00 short of the 100 minimum.
        assertEquals("12.00 TL more to reach the minimum order", cart.leftQuantityText.getText().toString());
        cart.submitText.performClick();
        assertEquals("The minimum order for delivery to this address is 100.00 TL.", CartFlow.banner(cart.getActivity()));
        // Below the minimum, submit shows only the banner and starts no activity.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A fifth apple makes 110.00 TL, which passes the minimum but is under the 300 needed for
        // free delivery, so checkout gets free=false.
        CartFlow.awaitCall(shop, "add_to_cart", () -> line(cart, 0).plusImage.performClick());
        assertTrue(cart.minPriceReached);
        cart.submitText.performClick();
        Intent checkout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(110.0, ((CartModel) checkout.getSerializableExtra("model")).getTotal(), 0.001);
        assertFalse(checkout.getBooleanExtra("free", true));
    }

    @Test
    public void freeDeliveryFollowsTheAddressChosenWhileTheCartWasAway() throws Exception {
        user.cart.put(101, 14.0);
        CartFragment cart = CartFlow.openCart(user);
        // 308.00 TL: free delivery in Kadikoy (from 300), not in Besiktas (from 400)
        CartFlow.useAddress(shop, user, AddressArea.add(user, "Work", "Istanbul", "Besiktas", "Levent", 41.08, 29.01));
        CartFlow.awaitCall(shop, "cart", () -> CartFlow.main.pause().resume());
        cart.submitText.performClick();
        Intent checkout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertFalse(checkout.getBooleanExtra("free", true));
    }
}
