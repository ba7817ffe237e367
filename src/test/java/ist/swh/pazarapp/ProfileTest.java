/*
 * Drives the profile tab of MainActivity under Robolectric against the shop server from AppStart,
 * checking what the tab shows when logged out and logged in, where each entry leads, and the
 * language, login, logout and delete-account flows. setUp gives every test an empty session. logIn
 * registers a user at the shop and copies its details into SessionManager, so it must run before
 * openProfile builds the activity. click taps a view, drains the main looper and returns the next
 * started intent; opened and dialog build on it. Logout and deletion tests wait with
 * NetworkTest.await until the session ends, then check the restart at the splash.
 */
package ist.swh.pazarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.fragments.CartFragment;
import app.fragments.DeleteAccountDialog;
import app.fragments.LanguageDialog;
import app.fragments.LogoutDialog;
import app.fragments.ProfileFragment;
import app.util.AppUtils;
import app.viewholder.CartViewHolder;
import ist.swh.pazarapp.activities.LoginActivity;
import ist.swh.pazarapp.activities.MainActivity;
import ist.swh.pazarapp.activities.SplashActivity;
import shop.AddressArea;
import shop.ShopServer;
import shop.ShopUser;
import utils.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private ShopServer shop;
    private MainActivity main;

    @Before
    public void setUp() {
        // The clear comes after init and before any test body, so no token or language written by
        // an earlier test is seen; tests that need a user call logIn afterwards.
        shop = AppStart.shop();
        SessionManager.init(RuntimeEnvironment.getApplication());
        SessionManager.clear();
    }

    private ShopUser logIn() {
        // The shop keeps this user, so tests can later read its token and cart back to check what
        // the app sent.
        ShopUser user = shop.addUser("Ada", "5321234567");
        user.walletEnabled = true;
        // The same 12.5 is put on the shop user and in the session, so the screen and the server
        // hold one balance.
        user.walletBalance = 12.5;
        SessionManager.setToken(user.token);
        SessionManager.setName(user.name);
        SessionManager.setPhone(user.mobile);
        SessionManager.setWalletEnabled(true);
        SessionManager.setWalletBalance(12.5f);
        return user;
    }

    private ActivityController<MainActivity> controller;

    private ProfileFragment openProfile() {
        // setup() takes the activity to resumed; the controller is kept so a test can fetch the
        // fragment again after the activity is rebuilt.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((BottomNavigationView) main.findViewById(R.id.main_tabs)).setSelectedItemId(R.id.tab_profile);
        shadowOf(Looper.getMainLooper()).idle();
        return (ProfileFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private Intent click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each started activity is seen
        // once; it gives null when the tap started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Intent last;

    /** The simple name of the activity the tap starts. */
    private String opened(View view) {
        // The whole intent is kept in last so the caller can check its extras after comparing the
        // name.
        last = click(view);
        // The regex drops everything up to the last dot, so
        // "ist.swh.pazarapp.activities.MainActivity" becomes "MainActivity".
        return last.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    private <T extends Fragment> T dialog(ProfileFragment profile, Class<T> type) {
        // Returns the first child fragment of the requested type, or null when none has been added
        // yet.
        for (Fragment fragment : profile.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    private void assertRestartedAtSplash() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The flags must equal NEW_TASK|CLEAR_TASK exactly, so the splash starts in a fresh task
        // with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertFalse(SessionManager.isLoggedIn());
        assertTrue(main.isFinishing());
    }

    @Test
    public void loggedOutTheProfileShowsTheLoginCardWhichOpensLogin() {
        ProfileFragment profile = openProfile();
        // No logIn call here, so setUp left the session empty and only the login card and
        // non-account entries show.
        assertEquals(View.VISIBLE, profile.loginCard.getVisibility());
        assertEquals(View.GONE, profile.views.usernameLayout.getVisibility());
        assertEquals(View.GONE, profile.walletCard.getVisibility());
        assertEquals(View.GONE, profile.logoutText.getVisibility());
        assertEquals(View.GONE, profile.views.logoutDivider.getVisibility());
        assertEquals(View.GONE, profile.views.deleteDivider.getVisibility());
        Intent login = click(profile.loginCard);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login card sends "type" as true, while the edit image below sends it as false.
        assertTrue(login.getBooleanExtra("type", false));
    }

    @Test
    public void loggedInTheProfileShowsNamePhoneAndWallet() {
        logIn();
        ProfileFragment profile = openProfile();
        assertEquals(View.GONE, profile.loginCard.getVisibility());
        assertEquals("Ada", profile.usernameText.getText().toString());
        // The stored mobile 5321234567 is expected to be shown with a leading 0.
        assertEquals("05321234567", profile.phoneText.getText().toString());
        assertEquals(View.VISIBLE, profile.walletCard.getVisibility());
        // The expected text goes through AppUtils.formatPrice, so the check does not depend on the
        // locale's currency format.
        assertEquals(AppUtils.formatPrice(main, 12.5), profile.views.walletBalance.getText().toString());
        assertEquals(View.VISIBLE, profile.views.deleteDivider.getVisibility());
        assertEquals(View.VISIBLE, profile.views.logoutDivider.getVisibility());
        assertEquals("5.0.4", profile.views.version.getText().toString());
    }

    @Test
    public void eachEntryOpensItsScreenOrLink() {
        logIn();
        ProfileFragment profile = openProfile();
        assertEquals("EditAccountActivity", opened(profile.editImage));
        assertFalse(last.getBooleanExtra("type", true));
        assertEquals("SettingsActivity", opened(profile.settingsText));
        assertFalse(last.getBooleanExtra("is_deep_link", true));
        assertEquals("SupportActivity", opened(profile.supportText));
        assertEquals("WalletTransactionsActivity", opened(profile.walletHistoryText));
        assertEquals("SavedCreditsActivity", opened(profile.savedCreditsText));
        assertEquals("OrdersActivity", opened(profile.ordersText));
        assertEquals("AddressesActivity", opened(profile.addressesText));
        assertEquals("NotificationActivity", opened(profile.notificationsText));
        assertEquals("ChatActivity", opened(profile.liveSupportText));

        // Share goes through a chooser whose EXTRA_INTENT is the ACTION_SEND intent carrying the
        // share_app text.
        Intent chooser = click(profile.shareText);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.share_app), share.getStringExtra(Intent.EXTRA_TEXT));
        // The rate entry and the social icons start view intents; only their data strings are
        // compared.
        assertEquals("https://play.google.com/store/apps/details?id=ist.swh.pazarapp", click(profile.rateText).getDataString());
        assertEquals("https://api.whatsapp.com/send?phone=900000000000", click(profile.whatsappImage).getDataString());
        assertEquals("https://www.facebook.com/example-store/", click(profile.facebookImage).getDataString());
        assertEquals("https://instagram.com/example-store", click(profile.instagramImage).getDataString());

        // These three entries show dialogs, not activities, so click returns null and the dialog
        // lookup does the check.
        click(profile.languageText);
        assertTrue(dialog(profile, LanguageDialog.class) != null);
        click(profile.deleteText);
        assertTrue(dialog(profile, DeleteAccountDialog.class) != null);
        click(profile.logoutText);
        assertTrue(dialog(profile, LogoutDialog.class) != null);
    }

    @Test
    public void changingTheLanguageStoresItAndRebuildsTheScreen() {
        ProfileFragment profile = openProfile();
        click(profile.languageText);
        LanguageDialog language = dialog(profile, LanguageDialog.class);
        // Choosing Turkish stores "tr" and rebuilds the screen; the old profile reference is then
        // stale, so the fragment is looked up again through the controller.
        click(language.getView().findViewById(R.id.language_turkish_text_view));
        assertEquals("tr", SessionManager.getLanguage());
        profile = (ProfileFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertEquals("Dil", profile.languageText.getText().toString());
        SessionManager.setLanguage("en");
    }

    @Test
    public void signingInFromTheProfileStoresTheCurrentAddressThatTheCartSends() throws Exception {
        // Before login the shop user already has one saved address and product 101 at quantity 2,
        // so login has an address to select and the cart has one row.
        ShopUser user = shop.addUser("Ada", "5327654321");
        JSONObject address = AddressArea.add(user, "Home", "Istanbul", "Kadikoy", "Moda", 40.98, 29.03);
        user.cart.put(101, 2.0);
        // LoginActivity is started with the login card's own intent, so it gets the same extras as
        // a tap from the profile.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, click(openProfile().loginCard)).setup().get();
        login.phoneEdit.setText(user.mobile);
        login.consentCheckBox.setChecked(true);
        login.agreementCheckBox.setChecked(true);
        login.loginButton.performClick();
        // The login request goes over the network; await polls until the activity finishes.
        NetworkTest.await(login::isFinishing);
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        // The splash is set up with that intent and the test waits until it starts its next
        // activity before reading the selected address.
        NetworkTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(address.getInt("id"), main.addressManager.getSelectedAddress().getId());

        CartFragment cart = CartFlow.openCart(user);
        // Tapping plus on the first row must reach the shop as add_to_cart, taking product 101
        // from 2 to 3.
        CartFlow.awaitCall(shop, "add_to_cart", () -> ((CartViewHolder) CartFlow.row(cart.productsRecycler, 0)).plusImage.performClick());
        assertEquals(3.0, user.cart.get(101), 0);
    }

    @Test
    public void loggingOutEndsTheSessionAtTheShopAndRestartsAtTheSplash() throws Exception {
        ShopUser user = logIn();
        ProfileFragment profile = openProfile();
        click(profile.logoutText);
        LogoutDialog logout = dialog(profile, LogoutDialog.class);
        logout.getView().findViewById(R.id.logout_confirm_text_view).performClick();
        // The progress view shows right after confirming, before the logout request has finished.
        assertEquals(View.VISIBLE, logout.getView().findViewById(R.id.logout_progress).getVisibility());
        NetworkTest.await(() -> !SessionManager.isLoggedIn());
        // The logout request carries the user's token as a Bearer authorization header.
        assertEquals("Bearer " + user.token, shop.lastCall("logout").headers.get("authorization"));
        assertRestartedAtSplash();
    }

    @Test
    public void aTokenTheShopNoLongerKnowsAlsoLogsOut() throws Exception {
        logIn();
        // The shop never issued "forgotten", so the logout request fails, yet the session must
        // still end and the app restart.
        SessionManager.setToken("forgotten");
        ProfileFragment profile = openProfile();
        click(profile.logoutText);
        // a plain click: click() would take the splash's intent if the 401 came back while it idles
        dialog(profile, LogoutDialog.class).getView().findViewById(R.id.logout_confirm_text_view).performClick();
        NetworkTest.await(() -> !SessionManager.isLoggedIn());
        assertRestartedAtSplash();
    }

    @Test
    public void deletingTheAccountRemovesItAndRestartsAtTheSplash() throws Exception {
        ShopUser user = logIn();
        ProfileFragment profile = openProfile();
        click(profile.deleteText);
        DeleteAccountDialog delete = dialog(profile, DeleteAccountDialog.class);
        // The delete dialog cannot be dismissed by cancelling; confirming shows its loading
        // indicator until the request ends.
        assertFalse(delete.isCancelable());
        delete.confirmTextView.performClick();
        assertEquals(View.VISIBLE, delete.binding.loadingIndicator.getVisibility());
        NetworkTest.await(() -> !SessionManager.isLoggedIn());
        // A null lookup by the old token shows the account was removed at the shop, not only from
        // the session.
        assertNull(shop.user(user.token));
        assertRestartedAtSplash();
    }
}
