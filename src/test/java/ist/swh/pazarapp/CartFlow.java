/*
 * Shared steps for the cart and checkout tests, run against the shop server that AppStart.shop
 * starts. signIn must come first: it clears and fills the session and stores the current address,
 * and the cart screen reads both. openCart builds MainActivity, switches to the cart tab and waits
 * until this user's cart call has been answered; openCheckout carries on through the submit
 * button. Answers arrive on other threads and are posted to the main looper, so awaitCall and
 * settle sleep and idle in turn. The static main field is shared, so each openCart replaces the
 * controller the previous one left.
 */
package ist.swh.pazarapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Executors;

import alerts.MessageBuilder;
import app.fragments.CartFragment;
import database.AppDatabase;
import ist.swh.pazarapp.activities.CheckoutActivity;
import ist.swh.pazarapp.activities.MainActivity;
import ist.swh.pazarapp.models.AddressModel;
import shop.AddressArea;
import shop.ShopServer;
import shop.ShopUser;
import utils.SessionManager;

/** The cart and checkout tests' steps: a signed-in user with a current address in Kadikoy (minimum 100, free delivery from 300). */
final class CartFlow {
    private CartFlow() {
    }

    /**
     * Registers Picasso's provider as AppStart does, then clears the session before setting the
     * new token, so nothing from an earlier test's user remains. Each call adds a new user to the
     * shared server. The returned user's cart is empty, and tests fill it before calling openCart.
     */
    static ShopUser signIn(ShopServer shop) throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "ist.swh.pazarapp.com.squareup.picasso");
        SessionManager.init(RuntimeEnvironment.getApplication());
        SessionManager.clear();
        ShopUser user = shop.addUser("Ada", "5321234567");
        SessionManager.setToken(user.token);
        SessionManager.setPhone(user.mobile);
        useAddress(shop, user, AddressArea.add(user, "Home", "Istanbul", "Kadikoy", "Moda", 40.98, 29.03));
        return user;
    }

    /** Makes the user's address the only saved one on the device, and the current one. */
    static void useAddress(ShopServer shop, ShopUser user, JSONObject address) throws Exception {
        // Turns the server's JSON for this address into the app's AddressModel through Gson and
        // marks it current before storing it.
        AddressModel model = new Gson().fromJson(AddressArea.addressJson(shop.data, address).toString(), AddressModel.class);
        model.setCurrent(true);
        // Room rejects queries on the main thread by default, so the delete and insert run on an
        // executor. get() blocks until both have run, so the address is stored before the caller
        // goes on. Deleting first leaves this address as the only row.
        AppDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "app_database").build();
        Executors.newSingleThreadExecutor().submit(() -> {
            db.addressDao().deleteAll();
            db.addressDao().insert(model);
        }).get();
        db.close();
    }

    /** The main screen that openCart last opened. */
    static ActivityController<MainActivity> main;

    /** MainActivity on its cart tab, once the cart and its minimum-order step have shown. */
    static CartFragment openCart(ShopUser user) throws Exception {
        // Stored in the static field so tests can pause and resume the same screen later; the
        // local variable below has the same name and hides the field.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = CartFlow.main.get();
        ((BottomNavigationView) main.findViewById(R.id.main_tabs)).setSelectedItemId(R.id.tab_cart);
        // The tab switch commits the fragment asynchronously, so it may not be in the container
        // yet.
        NetworkTest.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof CartFragment);
        CartFragment cart = (CartFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // Matches on the user object itself, so cart calls from earlier tests' users on the shared
        // server don't count.
        NetworkTest.await(() -> AppStart.shop().calls().stream().anyMatch(c -> c.endpoint.equals("cart") && c.user == user));
        settle();
        // The minimum-order text fills in only after the cart has been handled; for an empty cart
        // this wait is skipped.
        if (!cart.cart.getProductArrayList().isEmpty()) NetworkTest.await(() -> cart.leftQuantityText.getText().length() > 0);
        return cart;
    }

    /** Checkout as the cart's submit opens it, once its details have loaded. */
    static CheckoutActivity openCheckout(ShopUser user) throws Exception {
        CartFragment cart = openCart(user);
        // Under Robolectric, startActivity only records the intent, so the test builds the
        // checkout screen itself from that intent and its extras.
        cart.submitText.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
        NetworkTest.await(() -> checkout.checkoutModel != null);
        return checkout;
    }

    /** Waits until the stand-in has had one more call to the endpoint and the answer has been handled. */
    static void awaitCall(ShopServer shop, String endpoint, Runnable action) throws Exception {
        // Counts before the action, so an earlier call to the same endpoint can't satisfy the
        // wait; the count must rise above this value.
        long before = shop.calls().stream().filter(c -> c.endpoint.equals(endpoint)).count();
        action.run();
        NetworkTest.await(() -> shop.calls().stream().filter(c -> c.endpoint.equals(endpoint)).count() > before);
        settle();
    }

    /** Lets an answer on its way reach the main thread. */
    static void settle() throws InterruptedException {
        // Ten rounds of 20 ms give background threads about 200 ms to post answers, and each idle
        // runs whatever has been posted so far.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    static String banner(Activity activity) {
        View banner = activity.getWindow().getDecorView().findViewWithTag(MessageBuilder.TAG);
        // Returns null when no view tagged with MessageBuilder.TAG is in the window, meaning no
        // banner is showing.
        return banner == null ? null : ((TextView) banner).getText().toString();
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // View holders exist only for rows that have been laid out. If the row is missing, the
        // list is laid out 1080 px wide and at most 4000 px tall. A row that still doesn't fit
        // comes back null.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        return list.findViewHolderForAdapterPosition(position);
    }
}
