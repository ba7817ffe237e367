/*
 * Robolectric tests that drive CheckoutActivity through its real views against the ShopServer from
 * AppStart, with a user signed in by setUp and two products in the cart. Each test clicks rows,
 * dialogs and buttons, then checks the rendered text, the activity's fields and the parameters the
 * shop received. Small helpers cover the repeated steps: finding a shown dialog once the main
 * looper has run, picking list rows, and clicking the order button while waiting for a named
 * endpoint. Submitting checks the delivery time, payment method, bag and terms in that order, so
 * tests that expect an order fill in all four first. Card payments go through
 * OnlinePaymentActivity, and its result is handed back to checkout, which then asks the shop for
 * the order status.
 */
package ist.swh.pazarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.binding.DeleteAccountBinding;
import app.fragments.CreditCardDialog;
import app.fragments.DeliveryTimeDialog;
import app.fragments.SavedCardsDialog;
import app.fragments.UpdateOptionDialog;
import app.viewholder.AddressListViewHolder;
import app.viewholder.BindingViewHolder;
import ist.swh.pazarapp.activities.CheckoutActivity;
import ist.swh.pazarapp.activities.OnlinePaymentActivity;
import shop.PaymentArea;
import shop.ShopServer;
import shop.ShopUser;
import utils.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * setUp gives each test a new server and signed-in user. Tests change the user's fields
     * (wallet, cards, addresses) before opening checkout so that the screen loads them.
     */
    private ShopServer shop;
    private ShopUser user;

    /**
     * Two cart lines: product 101 with quantity 3 and product 201 with quantity 1. Checkout
     * reports them as 2 products with a 101.75 TL total, the base that every later total is
     * compared against.
     */
    @Before
    public void setUp() throws Exception {
        shop = AppStart.shop();
        user = CartFlow.signIn(shop);
        user.cart.put(101, 3.0);
        user.cart.put(201, 1.0);
    }

    private static <T extends Fragment> T shown(CheckoutActivity checkout, Class<T> type) {
        // Idling the main looper first lets the fragment transaction started by a click commit, so
        // the dialog is in the fragment manager. Returns null when no added fragment of that type
        // is there.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment fragment : checkout.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) return type.cast(fragment);
        }
        return null;
    }

    /**
     * Casts to TextView, so only pass views that are text views.
     */
    private static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    /**
     * Pops the next activity intent the app started, or null when none is queued. Each call
     * consumes one intent, so call it once per expected launch.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Picks the day's first slot in the delivery dialog. */
    private static void chooseSlot(CheckoutActivity checkout, int day) {
        checkout.deliverySelectionText.performClick();
        DeliveryTimeDialog dialog = shown(checkout, DeliveryTimeDialog.class);
        // The day list is reached through the dialog's view. Picking a day fills timesRecycler, so
        // the day click must come before time row 0 is chosen.
        CartFlow.row((androidx.recyclerview.widget.RecyclerView) dialog.getView().findViewById(R.id.delivery_days_recycler), day).itemView.performClick();
        CartFlow.row(dialog.timesRecycler, 0).itemView.performClick();
        // Runs the dialog's dismissal and the update of deliverySelectionText before the caller
        // reads them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a row of any checkout list, then idles so the selection and the recomputed totals are
     * in place before assertions.
     */
    private static void choose(CheckoutActivity checkout, androidx.recyclerview.widget.RecyclerView list, int position) {
        CartFlow.row(list, position).itemView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Tests read shop.lastCall for the same endpoint right after this, so they rely on awaitCall
     * returning only once the click has led to that call.
     */
    private void submit(CheckoutActivity checkout, String endpoint) throws Exception {
        CartFlow.awaitCall(shop, endpoint, () -> checkout.bottomSubmitText.performClick());
    }

    @Test
    public void checkoutLoadsSlotsWalletPaymentMethodsBagsAndUpdateOptions() throws Exception {
        user.walletBalance = 40;
        CheckoutActivity checkout = CartFlow.openCheckout(user);
        // Three delivery days, three payment methods and two bags come from the shop's checkout
        // data. The update option is already filled with its default before the user picks one.
        assertEquals(3, checkout.deliveryTimes.size());
        assertEquals(3, checkout.paymentsAdapter.getItemCount());
        assertEquals(2, checkout.bagsAdapter.getItemCount());
        assertEquals("40.00 TL", text(checkout.walletBalanceText));
        assertEquals("Replace with a similar item", text(checkout.updateOptionsSelectedText));
        // With no slot, bag or coupon chosen yet, the bottom total equals the 101.75 TL cart
        // total.
        assertEquals("101.75 TL", text(checkout.bottomTotalText));
        assertEquals("2 products", text(checkout.productsCountText));
        assertEquals("Home", text(checkout.addressDescriptionText));
    }

    @Test
    public void choosingASlotABagAndAnUpdateOptionSetsFeesTotalAndOption() throws Exception {
        CheckoutActivity checkout = CartFlow.openCheckout(user);
        chooseSlot(checkout, 2);
        // The slot label is the chosen entry's day and month followed by the time range. It is
        // built from deliveryTimes entry 2 rather than a fixed date.
        assertEquals(checkout.deliveryTimes.get(2).getDay() + " " + checkout.deliveryTimes.get(2).getMonth() + " 09:00 - 12:00",
                text(checkout.deliverySelectionText));
        assertEquals("10.00 TL", text(checkout.deliveryFeesText));
        assertEquals(View.VISIBLE, checkout.deliveryFeesBeforeText.getVisibility());
        // The 101.75 TL cart plus the 10.00 TL delivery fee of the chosen slot gives 111.75 TL.
        assertEquals("111.75 TL", text(checkout.bottomTotalText));
        choose(checkout, checkout.bagsRecycler, 0);
        // Bag row 0 has id 1 and raises the total by 1.50 TL, from 111.75 to 113.25.
        assertEquals(1, (int) checkout.selectedBag.getId());
        assertEquals("113.25 TL", text(checkout.bottomTotalText));
        checkout.updateOptionsLayout.performClick();
        UpdateOptionDialog options = shown(checkout, UpdateOptionDialog.class);
        ((AddressListViewHolder) CartFlow.row((androidx.recyclerview.widget.RecyclerView) options.binding.child, 0)).binding.root.performClick();
        assertEquals("Call me", text(checkout.updateOptionsSelectedText));
        // The dialog's first option is "Call me" with id 1. The default shown on opening goes out
        // as id 3, which the cash order test checks.
        assertEquals(1, checkout.updateOptionId);
    }

    @Test
    public void couponsInvalidExpiredValidAndRemovedNoLongerSent() throws Exception {
        CheckoutActivity checkout = CartFlow.openCheckout(user);
        // Three codes in turn: an unknown one, an expired one, then one worth 10.00 TL. Each
        // answer is shown in the banner, and only the last changes the totals.
        checkout.couponEdit.setText("NOPE");
        CartFlow.awaitCall(shop, "check_coupon", () -> checkout.couponSubmitText.performClick());
        assertEquals("This coupon code is not valid.", CartFlow.banner(checkout));
        checkout.couponEdit.setText("SUMMER");
        CartFlow.awaitCall(shop, "check_coupon", () -> checkout.couponSubmitText.performClick());
        assertEquals("This coupon has expired.", CartFlow.banner(checkout));
        checkout.couponEdit.setText("WELCOME10");
        CartFlow.awaitCall(shop, "check_coupon", () -> checkout.couponSubmitText.performClick());
        assertEquals("10.00 TL", text(checkout.discountText));
        // 101.75 TL less the 10.00 TL discount gives 91.75 TL. The coupon button's label becomes
        // Delete, so a second click on it removes the coupon.
        assertEquals("91.75 TL", text(checkout.bottomTotalText));
        assertEquals("Delete", text(checkout.couponSubmitText));

        // The minimum-order rule is checked before the missing delivery time, and against the
        // discounted 91.75 TL, which is below the 100.00 TL minimum.
        checkout.bottomSubmitText.performClick();
        assertEquals("The minimum order for delivery to this address is 100.00 TL.", CartFlow.banner(checkout));
        // Clicking the button while it reads Delete removes the coupon and restores the 101.75 TL
        // total.
        checkout.couponSubmitText.performClick();
        assertEquals("0.00 TL", text(checkout.discountText));
        assertEquals("101.75 TL", text(checkout.bottomTotalText));

        chooseSlot(checkout, 0);
        choose(checkout, checkout.paymentsRecycler, 0);
        choose(checkout, checkout.bagsRecycler, 1);
        checkout.termsCheckbox.setChecked(true);
        submit(checkout, "check_out");
        // After removal the coupon must not reach check_out at all, so its parameter reads as
        // null.
        assertNull(shop.lastCall("check_out").param("coupon"));
        assertEquals(1, user.orders.size());
    }

    @Test
    public void eachSubmitCheckInTurnThenACashOrder() throws Exception {
        CheckoutActivity checkout = CartFlow.openCheckout(user);
        // On an empty checkout the first check fails. Each later click passes one more step, which
        // shows the order of the checks: delivery time, payment method, bag, terms.
        checkout.bottomSubmitText.performClick();
        assertEquals("Please choose a delivery time.", CartFlow.banner(checkout));
        chooseSlot(checkout, 0);
        checkout.bottomSubmitText.performClick();
        assertEquals("Please choose a payment method.", CartFlow.banner(checkout));
        choose(checkout, checkout.paymentsRecycler, 0);
        checkout.bottomSubmitText.performClick();
        assertEquals("Please choose a bag.", CartFlow.banner(checkout));
        choose(checkout, checkout.bagsRecycler, 0);
        checkout.bottomSubmitText.performClick();
        assertEquals("Please accept the terms to place the order.", CartFlow.banner(checkout));
        checkout.termsCheckbox.setChecked(true);
        // an order the shop refuses (here its address is gone from the account) is not shown as placed
        JSONObject address = user.addresses.remove(0);
        // With the address gone from the account, check_out is refused. The activity stays open
        // and the cart count stays at 2.
        submit(checkout, "check_out");
        assertEquals("Something went wrong. Please try again.", CartFlow.banner(checkout));
        assertFalse(checkout.isFinishing());
        assertEquals(2, SessionManager.getCartCount());
        // Putting the same address back lets the retry succeed without reopening checkout.
        user.addresses.add(address);
        submit(checkout, "check_out");
        ShopServer.Call order = shop.lastCall("check_out");
        // Payment row 0 is method 1, sent with use_wallet false. The update option left at its
        // default is sent as id 3.
        assertEquals("1", order.param("payment_method_id"));
        assertEquals("false", order.param("use_wallet"));
        assertEquals("3", order.param("order_update_option_id"));
        assertEquals("Your order has been placed.", ShadowToast.getTextOfLatestToast());
        // A placed order finishes the activity and empties the user's cart on the shop side.
        assertTrue(checkout.isFinishing());
        assertTrue(user.cart.isEmpty());
        assertEquals(1, user.orders.size());
    }

    @Test
    public void theWalletSwitchRecomputesAndAWalletOrderIsPaidFromIt() throws Exception {
        // Both the session flag and the user's flag are set before opening, so the switch starts
        // checked. A 500 balance covers the total, which sets walletCoversTotal and payment method
        // 13.
        SessionManager.setWalletEnabled(true);
        user.walletEnabled = true;
        user.walletBalance = 500;
        CheckoutActivity checkout = CartFlow.openCheckout(user);
        assertTrue(checkout.walletSwitch.isChecked());
        assertTrue(checkout.walletCoversTotal);
        assertEquals(13, checkout.paymentMethodId);
        checkout.walletSwitch.setChecked(false);
        // Toggling the switch recomputes walletCoversTotal at once, and checking it again restores
        // the value.
        assertFalse(checkout.walletCoversTotal);
        checkout.walletSwitch.setChecked(true);
        assertTrue(checkout.walletCoversTotal);
        chooseSlot(checkout, 0);
        // No payment row is chosen here: a wallet that covers the total satisfies the payment
        // check on submit.
        choose(checkout, checkout.bagsRecycler, 1);
        checkout.termsCheckbox.setChecked(true);
        submit(checkout, "check_out");
        assertEquals("13", shop.lastCall("check_out").param("payment_method_id"));
        // 111.75 TL is the 101.75 TL cart plus what slot 0 and bag 1 add. That full amount is
        // taken from the 500 balance.
        assertEquals(500 - 111.75, user.walletBalance, 0.001);
    }

    /** Opens the card form from the card payment method and fills it in, checking each field's message in turn. */
    private void addCard(CheckoutActivity checkout) {
        // Payment row 1 is the card method. With no saved cards, choosing it opens the card form.
        choose(checkout, checkout.paymentsRecycler, 1);
        CreditCardDialog form = shown(checkout, CreditCardDialog.class);
        // The current two-digit year plus one gives a future expiry year that the form accepts.
        String next = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) % 100 + 1);
        android.widget.EditText name = form.nameEditText, number = form.numberEditText, month = form.monthEditText,
                year = form.yearEditText, cvv = form.cvvEditText;
        // Each row holds: the field to type into, the text to type, the field whose error to read
        // after submit, and the expected error. The order matters because submit reports the first
        // invalid field. The last row checks nothing, since a complete form closes.
        Object[][] steps = {{name, "", name, "Enter the name on the card."},
                {name, "ADA LOVELACE", number, "Enter the 16 digits of the card number."},
                {number, "4111111111111111", month, "Enter the expiry month."},
                {month, "13", month, "The expiry month must be 01 to 12."},
                {month, "12", year, "Enter the expiry year."},
                {year, "01", year, "The expiry year is not valid."},
                {year, next, cvv, "Enter the 3-digit CVV."}, {cvv, "123", null, null}};
        for (Object[] step : steps) {
            android.widget.EditText field = (android.widget.EditText) step[0];
            field.requestFocus();
            field.setText("");
            // Typing one character at a time goes through the field's text watchers the way real
            // input would. setText is used only to clear the field.
            for (char c : ((String) step[1]).toCharArray()) field.append(String.valueOf(c));
            form.submitTextView.performClick();
            // String.valueOf turns a missing error into "null", so a step that expected a message
            // fails with a readable difference.
            if (step[2] != null) assertEquals(step[3], String.valueOf(((android.widget.EditText) step[2]).getError()));
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A valid submit removes the form, and the caller then reads the selected card.
        assertFalse(form.isAdded());
    }

    /** Submits a card order and answers the bank's page request; returns the page's intent. */
    private Intent payByCard(CheckoutActivity checkout) throws Exception {
        // A card order goes to the card endpoint instead of check_out. The app then starts
        // OnlinePaymentActivity with the bank page.
        submit(checkout, "iyzipay_3d");
        Intent page = next();
        assertEquals(OnlinePaymentActivity.class.getName(), page.getComponent().getClassName());
        return page;
    }

    @Test
    public void aNewCardPaysThroughThe3DPageUnpaidUntilTheBankConfirms() throws Exception {
        CheckoutActivity checkout = CartFlow.openCheckout(user);
        addCard(checkout);
        // The stored number is grouped in fours, while the request below carries the bare 16
        // digits.
        assertEquals("4111 1111 1111 1111", checkout.selectedCard.getNumber());
        assertEquals(12, checkout.paymentMethodId);
        chooseSlot(checkout, 0);
        choose(checkout, checkout.bagsRecycler, 1);
        checkout.termsCheckbox.setChecked(true);
        Intent page = payByCard(checkout);
        assertEquals("4111111111111111", shop.lastCall("iyzipay_3d").param("card_number"));
        String html = page.getStringExtra("html");
        // 8 is the length of action=" so at points at the first character of the form's target
        // address. The substring below ends at the next quote.
        int at = html.indexOf("action=\"") + 8;
        OnlinePaymentActivity bank = Robolectric.buildActivity(OnlinePaymentActivity.class, page).setup().get();
        WebView web = bank.findViewById(R.id.online_payment_web_view);
        // progress before the page has an address leaves the page open
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 10);
        assertFalse(bank.isFinishing());
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        // Loading the form's target address is what makes the payment screen finish with
        // RESULT_OK.
        web.loadUrl(html.substring(at, html.indexOf('"', at)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(bank.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bank).getResultCode());

        // Handing the result back makes checkout query the order status. The shop has not marked
        // the payment, so no order is created and a banner is shown.
        CartFlow.awaitCall(shop, "iyzipayc_check_order_status", () -> shadowOf(checkout).receiveResult(page, Activity.RESULT_OK, new Intent()));
        assertEquals("The payment was not completed.", CartFlow.banner(checkout));
        assertTrue(user.orders.isEmpty());

        // A second attempt works from the same screen. Marking the user paid before the status
        // query lets the order through.
        Intent again = payByCard(checkout);
        PaymentArea.markPaid(user);
        CartFlow.awaitCall(shop, "iyzipayc_check_order_status", () -> shadowOf(checkout).receiveResult(again, Activity.RESULT_OK, new Intent()));
        assertEquals(1, user.orders.size());
        assertTrue(checkout.isFinishing());
    }

    @Test
    public void savedCardsSheetPicksDeletesAndAddsCards() throws Exception {
        user.cards.add(new JSONObject().put("card_token", "t1").put("last_four", "1111").put("card_association", "VISA").put("bank_name", "Bank A"));
        user.cards.add(new JSONObject().put("card_token", "t2").put("last_four", "4444").put("card_association", "MASTER_CARD").put("bank_name", "Bank B"));
        CheckoutActivity checkout = CartFlow.openCheckout(user);
        // Saved cards appear under payment method 1, which carries the first card's token t1.
        assertEquals("t1", checkout.checkoutModel.getPaymentMethodModels().get(1).getCreditCardModel().getToken());
        choose(checkout, checkout.paymentsRecycler, 1);
        assertEquals("t1", checkout.selectedCard.getToken());
        ((app.viewholder.SelectionEditViewHolder) CartFlow.row(checkout.paymentsRecycler, 1)).editIcon.performClick();
        SavedCardsDialog sheet = shown(checkout, SavedCardsDialog.class);
        assertEquals(2, sheet.cardsAdapter.getItemCount());
        // Deleting the first card sends its token, and the card is removed from both the shop's
        // list and the sheet's adapter.
        DeleteAccountBinding first = ((BindingViewHolder) CartFlow.row(sheet.binding.cardsList, 0)).binding;
        CartFlow.awaitCall(shop, "iyzipayc_remove_saved_cards", () -> first.actionImage.performClick());
        assertEquals("t1", shop.lastCall("iyzipayc_remove_saved_cards").param("card_token"));
        assertEquals(1, user.cards.size());
        assertEquals(1, sheet.cardsAdapter.getItemCount());
        ((BindingViewHolder) CartFlow.row(sheet.binding.cardsList, 0)).binding.getRoot().performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Tapping the remaining card selects it, switches to card method 12 and closes the sheet.
        assertEquals("t2", checkout.selectedCard.getToken());
        assertEquals(12, checkout.paymentMethodId);
        assertFalse(sheet.isAdded());

        ((app.viewholder.SelectionEditViewHolder) CartFlow.row(checkout.paymentsRecycler, 1)).editIcon.performClick();
        // Add card in the sheet opens the same card form.
        shown(checkout, SavedCardsDialog.class).addCardView.performClick();
        // a number edited in the middle still gives its last four digits; a pasted month, year and CVV are kept
        CreditCardDialog form = shown(checkout, CreditCardDialog.class);
        form.nameEditText.setText("ADA LOVELACE");
        form.numberEditText.requestFocus();
        for (char c : "4111111111111234".toCharArray()) form.numberEditText.append(String.valueOf(c));
        form.numberEditText.requestFocus();
        // Worked example: the 16 digits show as 4111 1111 1111 1234, which is 19 characters.
        // Deleting 18..19 drops the final 4, and inserting 5 at index 1 gives digits
        // 4511111111111123, whose last four are 1123.
        form.numberEditText.getText().delete(18, 19);
        form.numberEditText.getText().insert(1, "5");
        // Month, year and CVV are each set in one step, as a paste would set them.
        form.monthEditText.setText("12");
        form.yearEditText.setText(String.valueOf(form.minYear + 1));
        form.cvvEditText.setText("123");
        form.submitTextView.performClick();
        assertEquals("1123", checkout.selectedCard.getLastNumber());
    }

    @Test
    public void termsLinksOpenTermsAndTheSupportLinkOpensTheChat() throws Exception {
        CheckoutActivity checkout = CartFlow.openCheckout(user);
        // The terms text holds two clickable spans: first the sales agreement, then the
        // pre-information text. Each opens a screen with a url extra.
        ClickableSpan[] links = ((Spanned) checkout.bottomTermsText.getText()).getSpans(0, checkout.bottomTermsText.length(), ClickableSpan.class);
        links[0].onClick(checkout.bottomTermsText);
        Intent terms = next();
        assertEquals("https://legal.storefront.example/satis-sozlesmesi.php", terms.getStringExtra("url"));
        // The data extra carries order details, here the cash payment type used when no method is
        // chosen.
        assertTrue(terms.getStringExtra("data").contains("payment_type=Nakit"));
        links[1].onClick(checkout.bottomTermsText);
        assertEquals("https://legal.storefront.example/on-bilgilendirme.php", next().getStringExtra("url"));
        checkout.supportTextView.performClick();
        // The support text starts the chat library's activity.
        assertEquals(im.crisp.client.ChatActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void afterARestartInTurkishTheTermsLinksAreOnTheTurkishWords() throws Exception {
        // The language is set before the activity is built, so the terms text is produced in
        // Turkish.
        SessionManager.setLanguage("tr");
        CheckoutActivity checkout = CartFlow.openCheckout(user);
        Spanned terms = (Spanned) checkout.bottomTermsText.getText();
        ClickableSpan[] links = terms.getSpans(0, terms.length(), ClickableSpan.class);
        // The span ranges must sit on the Turkish phrases, so offsets taken from the English text
        // would fail here.
        assertEquals("Mesafeli satış sözleşmesini", terms.subSequence(terms.getSpanStart(links[0]), terms.getSpanEnd(links[0])).toString());
        assertEquals("ön bilgilendirme metnini", terms.subSequence(terms.getSpanStart(links[1]), terms.getSpanEnd(links[1])).toString());
    }
}
