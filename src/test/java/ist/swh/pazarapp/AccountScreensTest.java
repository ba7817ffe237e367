/*
 * Tests the login, edit-account and onboarding screens under Robolectric against the ShopServer
 * returned by AppStart.shop(). Each case checks both the visible UI and the calls the server
 * recorded. setUp initialises and clears SessionManager before every test, so each case starts
 * logged out, and the edit test sets a token itself. Helpers open the login screen with a "type"
 * extra, read the next started activity after draining the main looper, and tap a link span found
 * under a given text. Work on background threads is waited for through NetworkTest.await.
 */
package ist.swh.pazarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ist.swh.pazarapp.activities.EditAccountActivity;
import ist.swh.pazarapp.activities.LoginActivity;
import ist.swh.pazarapp.activities.SplashActivity;
import ist.swh.pazarapp.activities.MainActivity;
import ist.swh.pazarapp.activities.OnboardingActivity;
import shop.ShopServer;
import shop.ShopUser;
import utils.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * lastCall on this server shows which request, if any, reached it last for an endpoint, and
     * with what parameters.
     */
    private ShopServer shop;

    @Before
    public void setUp() {
        shop = AppStart.shop();
        SessionManager.init(RuntimeEnvironment.getApplication());
        SessionManager.clear();
    }

    /**
     * Idling first runs any queued startActivity. getNextStartedActivity consumes the intent it
     * returns, so successive calls walk through the started activities and yield null when none is
     * left.
     */
    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", true)).setup().get();
    }

    /** Taps the link span over the given text in the view. */
    private static void tapLink(TextView view, String text) {
        // Finds the span at the first character of the text's first occurrence and calls onClick
        // on the first match directly, without going through touch handling.
        Spanned spanned = (Spanned) view.getText();
        int start = spanned.toString().indexOf(text);
        spanned.getSpans(start, start + 1, ClickableSpan.class)[0].onClick(view);
    }

    @Test
    public void loggingInNeedsAValidPhoneAndBothBoxesThenStoresTheSession() throws Exception {
        LoginActivity login = openLogin();
        // The button stays at half alpha until the number is complete and both boxes are ticked,
        // and only then does it become 1. Each alpha check below tests one step of that rule.
        assertEquals(.5f, login.loginButton.getAlpha(), 0);
        login.phoneEdit.setText("5551234567");
        // A ten-digit number is regrouped as it is typed into blocks of 3, 3, 2 and 2 digits.
        assertEquals("555 123 45 67", login.phoneEdit.getText().toString());
        login.consentCheckBox.setChecked(true);
        assertEquals(.5f, login.loginButton.getAlpha(), 0);
        // This click comes with only the consent box ticked. Like the later click with a partial
        // number, it must send nothing.
        login.loginButton.performClick();
        login.agreementCheckBox.setChecked(true);
        assertEquals(1f, login.loginButton.getAlpha(), 0);
        // A partial number drops the alpha back to .5 even though both boxes are now ticked.
        login.phoneEdit.setText("555 123");
        assertEquals(.5f, login.loginButton.getAlpha(), 0);
        login.loginButton.performClick();
        // The sleep and the idle give any request started by either click time to reach the server
        // before the test asserts that no login call was made.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shop.lastCall("login"));

        login.phoneEdit.setText("5551234567");
        // The keyboard's Done action submits the form in the same way as the button.
        login.phoneEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        NetworkTest.await(login::isFinishing);
        assertEquals("5551234567", shop.lastCall("login").param("mobile"));
        // The stored token must be the one the server holds for that number. After login the
        // screen finishes and opens the splash activity.
        assertEquals(shop.userByMobile("5551234567").token, SessionManager.getToken());
        assertEquals("5551234567", SessionManager.getPhone());
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aNumberTheShopRefusesLeavesTheUserLoggedOut() throws Exception {
        LoginActivity login = openLogin();
        login.phoneEdit.setText("1234567890");
        login.consentCheckBox.setChecked(true);
        login.agreementCheckBox.setChecked(true);
        login.loginButton.performClick();
        // The wait only shows that the request for this number arrived. The sleep and idle then
        // let the reply be handled before the test checks that no session was saved and the screen
        // stayed open.
        NetworkTest.await(() -> shop.lastCall("login") != null && shop.lastCall("login").param("mobile").equals("1234567890"));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SessionManager.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void theAgreementLinksOpenTheirPagesAndTheWalletOneNeedsThePhone() {
        LoginActivity login = openLogin();
        TextView consent = login.findViewById(R.id.login_consent_text_view);
        TextView agreement = login.findViewById(R.id.login_agreement_text_view);
        // Each link opens a page activity and passes its address in the "url" extra.
        tapLink(consent, login.getString(R.string.login_privacy_link));
        assertEquals("https://legal.storefront.example/aydinlatma-metni.php", nextStarted().getStringExtra("url"));
        tapLink(agreement, login.getString(R.string.login_terms_link));
        assertEquals("https://legal.storefront.example/kullanici-sozlesmesini.php", nextStarted().getStringExtra("url"));
        // Before a phone number is entered, the wallet link starts nothing.
        tapLink(agreement, login.getString(R.string.login_wallet_link));
        assertNull(nextStarted());
        login.phoneEdit.setText("5551234567");
        tapLink(agreement, login.getString(R.string.login_wallet_link));
        Intent wallet = nextStarted();
        assertEquals("https://legal.storefront.example/cuzdan-sozlesmesi.php", wallet.getStringExtra("url"));
        // Once a number is entered, the "data" extra carries it with a leading 0 added and the
        // spaces of the displayed form shown as '+'.
        assertEquals("&mobile=0555+123+45+67", wallet.getStringExtra("data"));
    }

    @Test
    public void editingTheAccountSavesNameAndEmail() throws Exception {
        // The account is registered on the server and its token stored, and the await waits until
        // the profile response has filled the name field.
        ShopUser user = shop.addUser("Ada", "5329876543");
        SessionManager.setToken(user.token);
        EditAccountActivity edit = Robolectric.buildActivity(EditAccountActivity.class).setup().get();
        EditText name = edit.findViewById(R.id.edit_account_name_edit);
        EditText email = edit.findViewById(R.id.edit_account_email_edit);
        NetworkTest.await(() -> name.getText().length() > 0);
        assertEquals("Ada", name.getText().toString());
        assertEquals("05329876543", ((TextView) edit.findViewById(R.id.edit_account_mobile_text_view)).getText().toString());

        // An empty name is reported first. With a name in place, an incomplete email is reported
        // next, and the assertNull shows that neither attempt reached the server.
        name.setText("");
        edit.findViewById(R.id.edit_account_save_button).performClick();
        assertEquals(edit.getString(R.string.edit_account_name_warning), name.getError().toString());
        name.setText("Ada Lovelace");
        email.setText("ada@");
        edit.findViewById(R.id.edit_account_save_button).performClick();
        assertEquals(edit.getString(R.string.edit_account_email_warning), email.getError().toString());
        assertNull(shop.lastCall("update_profile"));

        email.setText("ada@example.com");
        edit.findViewById(R.id.edit_account_save_button).performClick();
        NetworkTest.await(edit::isFinishing);
        // The server's user object is changed in place, and the session keeps the new name as
        // well.
        assertEquals("Ada Lovelace", user.name);
        assertEquals("ada@example.com", user.email);
        assertEquals("Ada Lovelace", SessionManager.getName());
    }

    @Test
    public void onboardingPagesThroughToItsStartButton() {
        // The start button stays hidden until the pager reaches its last page, index 2. Passing
        // false to setCurrentItem jumps to the page directly, and idling lets the page-change
        // callback run.
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        ViewPager2 pager = onboarding.findViewById(R.id.onboarding_pager);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(View.GONE, onboarding.startButton.getVisibility());
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, onboarding.startButton.getVisibility());
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, onboarding.startButton.getVisibility());
        onboarding.startButton.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(onboarding.isFinishing());
    }
}
