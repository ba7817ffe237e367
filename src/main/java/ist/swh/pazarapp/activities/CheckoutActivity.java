/*
 * Runs the checkout screen. It reads a serialized cart from the launching intent, shows the
 * selected address on a static map, and asks the server for checkout details: delivery times,
 * bags, payment methods, saved cards, update options and the wallet balance. Each user choice
 * (delivery slot, bag, payment method or card, coupon, note, wallet switch) is stored in a field,
 * and recalculateTotal then recomputes the payable amount and whether the wallet alone covers it.
 * All network calls share one LoadingHelper, and its replies reach onResponse keyed by request ids
 * 0 to 4. Submitting checks the choices in a fixed order, then posts either a direct checkout or a
 * 3D card payment, whose result returns through onActivityResult and a status check.
 */
package ist.swh.pazarapp.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.task.SingleArgRunnable;

import app.fragments.CreditCardDialog;
import app.fragments.DeliveryTimeDialog;
import app.fragments.EmailMissingDialog;
import app.fragments.SavedCardsDialog;
import app.fragments.UpdateOptionDialog;

import app.ui.recycler.BagAdapter;
import app.ui.recycler.PaymentMethodAdapter;

import alerts.MessageBuilder;

import base.HostActivity;

import listeners.ApiCallback;
import listener.BagSelectionListener;
import listener.CardClickListener;

import listeners.CouponRemoveListener;
import listeners.PrivacySpanClickListener;
import listeners.TermsSpanClickListener;
import listeners.WalletSwitchListener;

import app.util.AccountNavigator;

import network.LoadingHelper;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.kyleduo.switchbutton.SwitchButton;

import im.crisp.client.ChatActivity;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.AddressModel;
import ist.swh.pazarapp.models.BagModel;
import ist.swh.pazarapp.models.CartModel;
import ist.swh.pazarapp.models.CheckoutModel;
import ist.swh.pazarapp.models.CreditCardModel;
import ist.swh.pazarapp.models.DeliveryTimeModel;
import ist.swh.pazarapp.models.PaymentMethodModel;
import ist.swh.pazarapp.models.ProductModel;
import ist.swh.pazarapp.models.TimeModel;
import ist.swh.pazarapp.models.UpdateOptionModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import effects.DelayedScrollTask;

import com.google.gson.Gson;

import app.util.AppUtils;
import utils.SessionManager;
import utils.ToolbarHelper;

/**
 * Serves as the callback for many roles at once: map readiness, view clicks, coupon text changes,
 * API replies, card clicks, and bag, payment, delivery and update-option selections. Its fields
 * are public, and the activity is passed as this to the adapters, dialogs and listener objects it
 * creates.
 */
public class CheckoutActivity extends HostActivity
        implements OnMapReadyCallback, View.OnClickListener, TextWatcher,
                   ApiCallback, CardClickListener, BagSelectionListener {

    /**
     * One helper serves every request. Before execute, each caller sets the endpoint and a request
     * id, plus flags and params. The id chosen there is the value onResponse branches on.
     */
    public LoadingHelper requestManager;
    /**
     * Stays null until request 1 replies. findTimeModel, cardClick, the update-options click,
     * selectSavedCard and restoreUpdateOption all read it, so they depend on that reply having
     * arrived.
     */
    public CheckoutModel checkoutModel;

    public NestedScrollView scrollView;
    public LinearLayoutCompat deliveryLayout;
    public LinearLayoutCompat walletLayout;
    public LinearLayoutCompat paymentsLayout;
    public LinearLayoutCompat bagsLayout;
    public LinearLayoutCompat updateOptionsLayout;
    public LinearLayoutCompat couponTitleLayout;
    public LinearLayoutCompat couponCodeLayout;
    public LinearLayoutCompat noteTitleLayout;
    public LinearLayoutCompat termsLayout;

    public TextView supportTextView;
    public TextView addressDescriptionText;
    public TextView addressMobileText;
    public TextView deliverySelectionText;
    public TextView walletBalanceText;
    public TextView updateOptionsSelectedText;
    public TextView couponSubmitText;
    public TextView productsCountText;
    public TextView discountText;
    public TextView taxText;
    public TextView deliveryFeesText;
    public TextView deliveryFeesBeforeText;
    public TextView bottomTermsText;
    public TextView bottomTotalText;
    public TextView bottomSubmitText;

    public View addressLayoutView;
    public View deliveryFeesLayout;
    public View couponTitleArrowView;
    public View couponCodeDividerView;
    public View noteTitleArrowView;
    public View noteDividerView;

    public ProgressBar couponProgressBar;
    public ImageView couponCheckedImage;

    public EditText couponEdit;
    public EditText noteEdit;

    public SavedCardsDialog creditCardDialog;
    public PaymentMethodAdapter paymentsAdapter;
    public BagAdapter bagsAdapter;

    public MapView mapView;
    public RecyclerView paymentsRecycler;
    public RecyclerView bagsRecycler;

    public SwitchButton walletSwitch;
    public CheckBox termsCheckbox;

    /**
     * Written only by recalculateTotal. It is true when the wallet feature is on, the switch is
     * checked and the total is at most the stored balance. While true, paymentMethodId is forced
     * to 13, and choosing another method shows the disabled-payment warning.
     */
    public boolean walletCoversTotal;

    public PaymentMethodModel selectedPaymentMethod;
    public CreditCardModel selectedCard;
    public BagModel selectedBag;

    /**
     * -1 means no address was picked. It is overwritten in onCreate from the address manager's
     * selection and sent as address_id on both checkout requests.
     */
    public int addressId = -1;
    /**
     * -1 together with a null deliveryDate is what submit treats as "no slot chosen".
     * findTimeModel matches slots against this id.
     */
    public int deliveryTimeId = -1;
    /**
     * Index of the chosen date, passed back into DeliveryTimeDialog so it can reopen on the
     * previous choice.
     */
    public int dateIndex = -1;
    public int selectedDay;
    /**
     * Starts at 13, the id applyPaymentMethod assigns while the wallet covers the total. Submit
     * rejects 13 unless walletCoversTotal holds, and always rejects 0, which means no method is
     * chosen.
     */
    public int paymentMethodId = 13;

    public String deliveryDate;

    /**
     * Default option id. After request 1, restoreUpdateOption looks for a server option with this
     * id to show its name. The id is sent as order_update_option_id.
     */
    public int updateOptionId = 3;
    public boolean couponApplied;
    /**
     * Value from a successful coupon reply. recalculateTotal lowers this field itself to the cart
     * total when the discount is larger, so the stored value can shrink.
     */
    public double couponDiscount;
    public boolean freeDelivery;
    /**
     * Delivery fee actually charged. It is forced to 0 when the intent's free flag is set, and it
     * is added to the total only when positive.
     */
    public double deliveryMarketingPrice;

    public CartModel cart;
    /**
     * Starts as an empty ArrayList and is replaced by the server list in request 1. onClick casts
     * it to ArrayList before putting it in the dialog bundle.
     */
    public List<DeliveryTimeModel> deliveryTimes = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // setContentView must come before init, because init looks every view up by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        init();
        // The map fills in asynchronously through onMapReady.
        mapView.getMapAsync(this);
        // The wallet section is hidden entirely when the session reports the wallet feature as
        // off.
        walletLayout.setVisibility(SessionManager.isWalletEnabled() ? View.VISIBLE : View.GONE);
        // Each edit of the coupon field goes to afterTextChanged, which dims the coupon submit
        // text while the field is empty.
        couponEdit.addTextChangedListener(this);

        supportTextView.setOnClickListener(this);
        bottomSubmitText.setOnClickListener(this);
        addressLayoutView.setOnClickListener(this);
        deliverySelectionText.setOnClickListener(this);
        couponSubmitText.setOnClickListener(this);
        updateOptionsLayout.setOnClickListener(this);
        couponTitleLayout.setOnClickListener(this);
        noteTitleLayout.setOnClickListener(this);

        // Both adapters were built in init with this activity, so their selection events come back
        // here.
        paymentsRecycler.setAdapter(paymentsAdapter);
        bagsRecycler.setAdapter(bagsAdapter);

        ToolbarHelper tool = new ToolbarHelper(this,false);
        tool.setTitle(getString(R.string.checkout_title));
        tool.setup();

        TermsSpanClickListener termsClickableSpan = new TermsSpanClickListener(this);
        PrivacySpanClickListener privacyClickableSpan = new PrivacySpanClickListener(this);
        // The clickable ranges are fixed character offsets: 0–27 and 31–55 for the "tr" language,
        // 16–32 and 35–58 otherwise. They must match the checkout_terms text of that locale.
        // setSpan throws IndexOutOfBoundsException if an end lies beyond the string.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.checkout_terms));
        int termsStartIndex;
        int termsEndIndex;
        int privacyStartIndex;
        int privacyEndIndex;
        if (SessionManager.getLanguage().contentEquals("tr")) {
            termsStartIndex = 0;
            termsEndIndex = 27;
            privacyStartIndex = 31;
            privacyEndIndex = 55;
        } else {
            termsStartIndex = 16;
            termsEndIndex = 32;
            privacyStartIndex = 35;
            privacyEndIndex = 58;
        }
        spannableString.setSpan(termsClickableSpan, termsStartIndex, termsEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyClickableSpan, privacyStartIndex, privacyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One colour span runs from the start of the terms link to the end of the privacy link,
        // covering both links and the text between them. Flag 0 applies default span behaviour.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)),
                termsStartIndex, privacyEndIndex, 0);
        bottomTermsText.setText(spannableString);
        // Clickable spans only receive taps when the TextView uses LinkMovementMethod.
        bottomTermsText.setMovementMethod(LinkMovementMethod.getInstance());

        // Copies the chosen address into the cart, because buildRequestBody later reads address
        // parts from cart.getAddressModel().
        if (AddressManager.getInstance().getSelectedAddress() != null) {
            addressId = AddressManager.getInstance().getSelectedAddress().getId();
            cart.setAddressModel(AddressManager.getInstance().getSelectedAddress());
            addressDescriptionText.setText(AddressManager.getInstance().getSelectedAddress().getTitle());
        }
        addressMobileText.setText(SessionManager.getPhone());
        productsCountText.setText(String.format(Locale.ENGLISH,
                getString(R.string.checkout_summary_products_number), cart.getProductArrayList().size()));
        taxText.setText(AppUtils.formatPrice(this, cart.getTaxesTotal()));
        // The first refresh uses the balance cached in the session. Request 1 stores the server
        // balance and refreshes again.
        refreshWallet();
        final int addressId = AddressManager.getInstance().getSelectedAddress().getId();
        // Request id 1 loads the checkout details for this address; onResponse parses the reply
        // into checkoutModel.
        requestManager.setEndpoint("check_out_view", 1);
        requestManager.addParam("address_id", String.valueOf(addressId));
        requestManager.authorized = true;
        requestManager.execute();

        // MapView must be told the activity's lifecycle events. onCreate here and the overrides
        // below forward them.
        mapView.onCreate(savedInstanceState);
    }

    /**
     * Reads the launch extras and binds every view field. It must run after setContentView and
     * before any listener or adapter use.
     */
    public final void init() {
        // The launching intent must carry a CartModel under "model". Every total, count and tax
        // shown on this screen is read from cart.
        cart = (CartModel) getIntent().getSerializableExtra("model");
        // Extra "free" defaults to false. When true, onDeliveryTimeSelected charges no delivery
        // fee.
        freeDelivery = getIntent().getBooleanExtra("free", false);
        addressLayoutView = findViewById(R.id.activity_checkout_address_layout);
        deliveryFeesLayout = findViewById(R.id.activity_checkout_delivery_fees_linear_layout);
        couponTitleArrowView = findViewById(R.id.activity_checkout_coupon_title_arrow_image_view);
        couponCodeDividerView = findViewById(R.id.activity_checkout_coupon_code_divider_view);
        noteTitleArrowView = findViewById(R.id.activity_checkout_note_title_arrow_image_view);
        noteDividerView = findViewById(R.id.activity_checkout_note_divider_view);
        scrollView = findViewById(R.id.main_nested_scroll_view);
        deliveryLayout = findViewById(R.id.activity_checkout_delivery_linear_layout);
        walletLayout = findViewById(R.id.activity_checkout_wallet_linear_layout);
        paymentsLayout = findViewById(R.id.activity_checkout_payments_linear_layout);
        bagsLayout = findViewById(R.id.activity_checkout_bags_linear_layout);
        updateOptionsLayout = findViewById(R.id.activity_checkout_update_options_linear_layout);
        couponTitleLayout = findViewById(R.id.activity_checkout_coupon_title_linear_layout);
        couponCodeLayout = findViewById(R.id.activity_checkout_coupon_code_linear_layout);
        noteTitleLayout = findViewById(R.id.activity_checkout_note_title_linear_layout);
        termsLayout = findViewById(R.id.activity_checkout_terms_layout);

        supportTextView = findViewById(R.id.activity_checkout_support_text_view);
        addressDescriptionText = findViewById(R.id.activity_checkout_address_description_text);
        addressMobileText = findViewById(R.id.activity_checkout_address_mobile_text);
        deliverySelectionText = findViewById(R.id.activity_checkout_delivery_selection_text);
        walletBalanceText = findViewById(R.id.activity_checkout_wallet_balance_text_view);
        updateOptionsSelectedText = findViewById(R.id.activity_checkout_update_options_selected_text_view);
        couponSubmitText = findViewById(R.id.activity_checkout_coupon_submit_text);
        productsCountText = findViewById(R.id.activity_checkout_products_count_text);
        discountText = findViewById(R.id.activity_checkout_discount_text);
        taxText = findViewById(R.id.activity_checkout_tax_text);
        deliveryFeesText = findViewById(R.id.activity_checkout_delivery_fees_text);
        deliveryFeesBeforeText = findViewById(R.id.activity_checkout_delivery_fees_before_text_view);
        bottomTermsText = findViewById(R.id.activity_checkout_bottom_terms_text);
        bottomTotalText = findViewById(R.id.activity_checkout_bottom_total_text);

        couponProgressBar = findViewById(R.id.activity_checkout_coupon_check_progress_bar);
        couponCheckedImage = findViewById(R.id.activity_checkout_coupon_checked_image);

        couponEdit = findViewById(R.id.activity_checkout_coupon_text_edit);
        noteEdit = findViewById(R.id.activity_checkout_note_edit);

        bottomSubmitText = findViewById(R.id.activity_checkout_bottom_submit_text);

        paymentsRecycler = findViewById(R.id.activity_checkout_payments_recycler);
        bagsRecycler = findViewById(R.id.activity_checkout_bags_recycler);

        termsCheckbox = findViewById(R.id.activity_checkout_bottom_terms_checkbox);

        walletSwitch = findViewById(R.id.activity_checkout_wallet_user_switch_button);
        mapView = findViewById(R.id.activity_checkout_address_map_view);

        // Created once and reused, so onCreditCardSelected can check isVisible and dismiss the
        // same instance that cardClick showed.
        creditCardDialog = new SavedCardsDialog();

        paymentsAdapter = new PaymentMethodAdapter(this);
        bagsAdapter = new BagAdapter(this);
        // The activity is passed as both context and ApiCallback, so every reply from this helper
        // lands in onResponse.
        requestManager = new LoadingHelper(this, this,
                findViewById(R.id.main_layout_frame_layout));
    }

    /**
     * Draws a static preview of the selected address. Gestures and the map toolbar are off. When
     * there is no address, nothing is drawn.
     */
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        AddressModel addressModel = AddressManager.getInstance().getSelectedAddress();
        if (addressModel != null) {
            googleMap.clear();
            LatLng destination = new LatLng(addressModel.getLatitude(), addressModel.getLongitude());
            // First jumps to zoom 15 on the point, then animates to the same point; the animation
            // keeps the zoom.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(destination, 15.0f));
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(destination));
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(destination);
            // The marker drawable is rasterized because BitmapDescriptorFactory takes a bitmap.
            // setBounds makes the drawable fill the intrinsic-size ARGB_8888 bitmap it is drawn
            // into.
            Drawable marker = ContextCompat.getDrawable(this, R.drawable.ic_checkout_mark);
            marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
            Bitmap icon = Bitmap.createBitmap(marker.getIntrinsicWidth(), marker.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            marker.draw(new Canvas(icon));
            googleMap.addMarker(markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon)));
        }
    }

    /**
     * Called back from DeliveryTimeDialog with the chosen slot. deliveryTimeId must be assigned
     * before findTimeModel runs, because that lookup matches against it.
     */
    @Override
    public final void onDeliveryTimeSelected(String deliveryTimeText, int timeId, String date, int day, int dateIndex) {
        deliveryTimeId = timeId;
        this.dateIndex = dateIndex;
        selectedDay = day;
        deliveryDate = date;
        // The day value is used as an index into the delivery-times list. For example, marketing
        // price 10 and list price 20 shows fee "10" with "20" struck through. When freeDelivery is
        // set, the fee becomes 0, the free label is shown and the struck price is hidden.
        deliveryMarketingPrice = freeDelivery ? 0 : findTimeModel(day).getMarketingPrice();
        double deliveryPrice = findTimeModel(day).getPrice();
        deliverySelectionText.setText(deliveryTimeText);
        deliveryFeesText.setText(deliveryMarketingPrice != 0 ?
                AppUtils.formatPrice(CheckoutActivity.this,
                        deliveryMarketingPrice) : getString(R.string.times_price_free));
        deliveryFeesBeforeText.setText(AppUtils.formatPrice(CheckoutActivity.this,
                deliveryPrice));
        deliveryFeesBeforeText.setPaintFlags(deliveryFeesBeforeText.getPaintFlags() |
                Paint.STRIKE_THRU_TEXT_FLAG);
        // The struck-through old price appears only when a nonzero charged fee differs from the
        // list price. An equal or zero fee hides it.
        deliveryFeesBeforeText.setVisibility((deliveryMarketingPrice != 0 &&
                deliveryMarketingPrice != deliveryPrice) ? View.VISIBLE : View.GONE);
        deliveryFeesLayout.setVisibility(View.VISIBLE);
        // Moves the view toward the next section (wallet), then refreshes the total with the new
        // fee.
        scrollToView(walletLayout, false);
        recalculateTotal();
    }

    @Override
    public final void onBagSelected(BagModel bagModel, boolean scrollDown) {
        // Only the newly selected bag and the previously selected one need a redraw
        for (int i = 0; i < bagsAdapter.items.size(); i++) {
            // For example, with items A (selected), B and C, picking C notifies only A and C. B
            // keeps its state and is not redrawn.
            boolean changed = bagsAdapter.items.get(i).getId().equals(bagModel.getId())
                    || bagsAdapter.items.get(i).isSelected();
            // Afterwards exactly the items whose id equals the chosen bag's id are marked
            // selected.
            bagsAdapter.items.get(i).setSelected(bagsAdapter.items.get(i).getId().equals(bagModel.getId()));
            if (changed) {
                bagsAdapter.notifyItemChanged(i);
            }
        }
        selectedBag = bagModel;
        // Request 1 auto-selects a lone bag with scrollDown false, so the screen does not jump on
        // load.
        if (scrollDown) {
            scrollView.fullScroll(View.FOCUS_DOWN);
        }
        recalculateTotal();
    }

    /**
     * Only update-option cards are handled here; clicks on any other model type are ignored.
     */
    @Override
    public final void onCardClick(Object model) {
        if (model instanceof UpdateOptionModel) {
            applyUpdateOption((UpdateOptionModel) model);
        }
    }

    /**
     * Called when the adapter reports a method together with its card. selectedPaymentMethod must
     * be set first, because onCreditCardSelected writes the card into it.
     */
    @Override
    public final void onPaymentMethodSelected(PaymentMethodModel paymentMethod) {
        selectedPaymentMethod = paymentMethod;
        if (walletCoversTotal && paymentMethod.getId() != 0) {
            showPaymentDisabledWarning();
        }
        onCreditCardSelected(paymentMethod.getCreditCardModel());
        // A new card (no token) marked to be saved needs a valid session email. Without one, a
        // prompt asks for it. At submit, save_card is sent as "0" unless the email is valid.
        if (paymentMethod.getCreditCardModel() != null &&
                paymentMethod.getCreditCardModel().isSaveIt() &&
                paymentMethod.getCreditCardModel().getToken() == null &&
                !AppUtils.isValidEmail(SessionManager.getEmail())) {
            EmailMissingDialog emailMissingDialog = new EmailMissingDialog();
            emailMissingDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Clears any card on the method, then recalculates, which may force the wallet method. The
     * warning does not stop the flow. With the wallet not covering the total, id 12 opens the
     * add-card dialog instead of being applied directly.
     */
    @Override
    public final void onPaymentMethodClicked(PaymentMethodModel paymentMethod) {
        selectedPaymentMethod = paymentMethod;
        paymentMethod.setCreditCardModel(null);
        recalculateTotal();
        if (walletCoversTotal && paymentMethod.getId() != 0) {
            showPaymentDisabledWarning();
        }
        if (!walletCoversTotal && paymentMethod.getId() == 12) {
            showAddCardDialog();
        } else {
            applyPaymentMethod(paymentMethod);
        }
    }

    /**
     * Stores the card on the current method. A null card clears the selection, so paymentMethodId
     * becomes 0 unless the wallet covers the total. The saved-cards dialog is closed if it is
     * showing.
     */
    @Override
    public final void onCreditCardSelected(CreditCardModel creditCardModel) {
        selectedCard = creditCardModel;
        selectedPaymentMethod.setCreditCardModel(creditCardModel);
        applyPaymentMethod(creditCardModel == null ? null : selectedPaymentMethod);
        if (creditCardDialog.isVisible()) {
            creditCardDialog.dismiss();
        }
    }

    @Override
    public final void onResponse(int requestId, int responseCode, JSONObject jsonObject) {
        //RequestId 0: Check coupon
        //RequestId 1: Fill check out details
        //RequestId 2: Check out
        //RequestId 3: Check Out 3D
        //RequestId 4: Check order status after online payment
        // In case responseCode is 406 it means selected time is not valid anymore
        try {
            // The inline spinner is hidden for every coupon reply, success or failure.
            if (requestId == 0) {
                couponProgressBar.setVisibility(View.GONE);
                if (responseCode == 200) {
                    couponApplied = true;
                    // The discount is read from "value" and applied through recalculateTotal,
                    // which also clamps it to the cart total.
                    couponDiscount = jsonObject.getDouble("value");
                    recalculateTotal();
                    AppUtils.hideKeyboard(CheckoutActivity.this);
                    couponCheckedImage.setVisibility(View.VISIBLE);
                    couponSubmitText.setText(getString(R.string.delete));
                    discountText.setText(AppUtils.formatPrice(this, couponDiscount));
                    // From now on this button removes the coupon through CouponRemoveListener, and
                    // its clicks no longer reach onClick.
                    couponSubmitText.setOnClickListener(new CouponRemoveListener(this));
                } else {
                    couponApplied = false;
                    // Error replies carry a "code" field: 451 and 452 get their own messages, and
                    // any other code gets the generic one. A missing field throws JSONException,
                    // which the catch below prints.
                    int errorCode = jsonObject.getInt("code");
                    switch (errorCode) {
                        case 451:
                            AccountNavigator.showErrorMessage(this, getString(R.string.invalid_coupon));
                            break;

                        case 452:
                            AccountNavigator.showErrorMessage(this, getString(R.string.expired_coupon));
                            break;

                        default:
                            AccountNavigator.showErrorMessage(this, getString(R.string.something_went_wrong));
                            break;
                    }
                }
            } else if (requestId == 1) {
                // Gson maps the whole reply body onto CheckoutModel. The totals shown next come
                // from the cart, not the reply.
                checkoutModel = new Gson().fromJson(jsonObject.toString(), CheckoutModel.class);
                deliveryTimes = checkoutModel.getDeliveryTimes();
                // The server balance is cached as a float in the session; refreshWallet below
                // reads it back from there.
                SessionManager.setWalletBalance((float) checkoutModel.getTotalWallet());
                discountText.setText(AppUtils.formatPrice(this, cart.getDiscount()));
                deliveryFeesText.setText(AppUtils.formatPrice(this, 0.0));
                bottomTotalText.setText(AppUtils.formatPrice(this, cart.getTotal()));
                if (checkoutModel.getBags() != null) {
                    bagsAdapter.items = checkoutModel.getBags();
                    bagsAdapter.notifyDataSetChanged();
                    // A single bag is selected automatically, since it is the only choice.
                    if (checkoutModel.getBags().size() == 1) {
                        onBagSelected(checkoutModel.getBags().get(0), false);
                    }
                }

                if (checkoutModel.getPaymentMethodModels() != null) {
                    paymentsAdapter.paymentMethods = checkoutModel.getPaymentMethodModels();
                    // Swaps in the server list and reports all of its items as inserted from
                    // position 0.
                    paymentsAdapter.notifyItemRangeInserted(0, paymentsAdapter.paymentMethods.size());
                }
                refreshWallet();
                recalculateTotal();
                // Runs after recalculateTotal, so walletCoversTotal is current when passed to the
                // adapter's selection update.
                selectSavedCard();
                restoreUpdateOption();
            } else if (requestId == 2) {
                // 402 and 410 both mean the cart can no longer be ordered, so the screen closes.
                // 406 means the chosen time slot is no longer valid.
                if (responseCode == 402 || responseCode == 410) {
                    Toast.makeText(this, getResources().getString(
                            R.string.checkout_failed_cart_empty),
                            Toast.LENGTH_LONG).show();
                    finish();
                } else if (responseCode == 406) {
                    AccountNavigator.showErrorMessage(this,
                            getString(R.string.checkout_failed_time_invalid));
                } else if (responseCode == 200) {
                    Toast.makeText(this, getResources().getString(
                            R.string.checkout_success),
                            Toast.LENGTH_LONG).show();
                    // On success, the navigator handles the next screen, this activity finishes,
                    // and the cached cart count and total are reset to zero.
                    accountNavigator.afterCheckout(CheckoutActivity.this);
                    finish();
                    SessionManager.setCartCount(0);
                    SessionManager.setCartTotal(0f);
                } else {
                    AccountNavigator.showErrorMessage(this,
                            getString(R.string.something_went_wrong));
                }
                // Submit detached its own click listener to block double submission. Every
                // request-2 reply reattaches it, whatever the code.
                bottomSubmitText.setOnClickListener(this);
            } else if (requestId == 3) {
                if (responseCode == 200) {
                    // The server returns an HTML page for the 3D step. Request code 1 is what
                    // onActivityResult waits for. Codes other than 200, 402, 406 and 410 show no
                    // message; the button is still re-enabled below.
                    String checkoutHtml = jsonObject.getString("html");
                    Intent intent = new Intent(this, OnlinePaymentActivity.class);
                    intent.putExtra("html", checkoutHtml);
                    startActivityForResult(intent, 1);
                } else if (responseCode == 402 || responseCode == 410) {
                    Toast.makeText(this, getResources().getString(
                            R.string.checkout_failed_cart_empty),
                            Toast.LENGTH_LONG).show();
                    finish();
                } else if (responseCode == 406) {
                    AccountNavigator.showErrorMessage(this,
                            getString(R.string.checkout_failed_time_invalid));
                }
                bottomSubmitText.setOnClickListener(this);
            } else if (requestId == 4) {
                if (responseCode == 200) {
                    Toast.makeText(this, getResources().getString(
                            R.string.checkout_success),
                            Toast.LENGTH_LONG).show();
                    accountNavigator.afterCheckout(CheckoutActivity.this);
                    finish();
                    SessionManager.setCartCount(0);
                    SessionManager.setCartTotal(0f);
                } else if (responseCode == 402 || responseCode == 410) {
                    Toast.makeText(this, getResources().getString(
                            R.string.checkout_failed_cart_empty),
                            Toast.LENGTH_LONG).show();
                    finish();
                } else if (responseCode == 406) {
                    AccountNavigator.showErrorMessage(this,
                            getString(R.string.checkout_failed_time_invalid));
                } else {
                    AccountNavigator.showErrorMessage(this,
                            getString(R.string.checkout_faild));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only RESULT_OK from the payment page, request code 1, starts the status check with id 4. A
     * cancel leaves the screen as it was, with submit already re-enabled.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            requestManager.setEndpoint("iyzipayc_check_order_status", 4);
            requestManager.authorized = true;
            requestManager.blockUi = true;
            requestManager.execute();
        }
    }

    /**
     * Card row tap. While the wallet covers the total, only the warning is shown. With no saved
     * cards, the add-card dialog opens; otherwise the saved list opens with this activity as
     * listener, leading to onCreditCardSelected.
     */
    @Override
    public final void cardClick(CreditCardModel creditCardModel) {
        selectedCard = creditCardModel;
        if (walletCoversTotal) {
            showPaymentDisabledWarning();
        } else if (checkoutModel.getSavedCreditCardsList().size() == 0) {
            showAddCardDialog();
        } else {
            creditCardDialog.showWithCards(getSupportFragmentManager(), checkoutModel.getSavedCreditCardsList(), this);
        }
    }

    /**
     * The argument is an index into checkoutModel's delivery-times list, not a computed weekday.
     * Within that entry it returns the slot whose id equals deliveryTimeId. With no match it
     * returns a fresh TimeModel instead of null, so callers can call getters on it directly.
     */
    public final TimeModel findTimeModel(int dayOfWeek) {
        for (TimeModel timeModel : checkoutModel.getDeliveryTimes().get(dayOfWeek).getTimes()) {
            if (timeModel.getId() == deliveryTimeId) {
                return timeModel;
            }
        }
        return new TimeModel();
    }

    /**
     * Shows a dismissible message and shakes the wallet section for 800 ms, pointing the user at
     * the switch that disabled the other payment methods.
     */
    public final void showPaymentDisabledWarning() {
        String warning = getString(R.string.checkout_payment_disabled);
        MessageBuilder builder = MessageBuilder.create(this);
        builder.setText(warning);
        builder.setBackgroundColor(R.color.mainColorDark);
        Typeface typeface = ResourcesCompat.getFont(this, R.font.almarai_bold);
        builder.setTypeface(typeface);
        builder.enableDismiss();
        builder.show();
        YoYo.with(Techniques.Shake).duration(800).playOn(walletLayout);
    }

    /**
     * Forwards the low-memory event to MapView, which needs the lifecycle calls its host receives.
     */
    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Dispatches by view identity; each branch belongs to one view registered in onCreate.
     */
    @Override
    public void onClick(View view) {
        if (view == supportTextView) {
            Intent intent = new Intent(this, ChatActivity.class);
            startActivity(intent);
        } else if (view == addressLayoutView) {
            // The address is fixed on this screen, so tapping it only shows a warning.
            AccountNavigator.showErrorMessage(this,
                    getString(R.string.checkout_address_change_warning));
        } else if (view == deliverySelectionText) {
            // Passes the current delivery times, the previous day and date index (so the dialog
            // can restore its selection) and the free-delivery flag. The result comes back through
            // onDeliveryTimeSelected.
            Bundle bundle = new Bundle();
            bundle.putSerializable("delivery_times", (ArrayList<DeliveryTimeModel>) deliveryTimes);
            bundle.putInt("day", selectedDay);
            bundle.putInt("date", dateIndex);
            bundle.putBoolean("free", freeDelivery);
            DeliveryTimeDialog deliveryTimeDialog = new DeliveryTimeDialog();
            deliveryTimeDialog.setArguments(bundle);
            deliveryTimeDialog.listener = this;
            deliveryTimeDialog.show(getSupportFragmentManager(), null);
        } else if (view == couponSubmitText) {
            // Emptiness is checked on the raw text, while the trimmed text is what gets sent. A
            // field of only spaces therefore passes this check and sends an empty coupon.
            if (couponEdit.getText().toString().isEmpty()) {
                AppUtils.showFieldError(this, couponEdit,
                        R.string.checkout_coupon_warning);
            } else {
                couponCheckedImage.setVisibility(View.GONE);
                couponProgressBar.setVisibility(View.VISIBLE);
                requestManager.setEndpoint("check_coupon", 0);
                requestManager.authorized = true;
                HashMap<String, String> map = new HashMap<>();
                map.put("coupon", couponEdit.getText().toString().trim());
                requestManager.params = map;
                // No global progress is shown, because the inline spinner above covers it.
                // returnErrors is set because the coupon branch of onResponse reads an error code
                // from non-200 replies.
                requestManager.showProgress = false;
                requestManager.returnErrors = true;
                requestManager.execute();
            }
        } else if (view == updateOptionsLayout) {
            UpdateOptionDialog updateOptionDialog = new UpdateOptionDialog();
            updateOptionDialog.showUpdateOptions(getSupportFragmentManager(),
                    checkoutModel.getUpdateOptionLists(), this);
        } else if (view == couponTitleLayout) {
            // Toggles the coupon section. The arrow direction comes from the divider's new state:
            // an opened section (divider visible) gives isUp false and turns the arrow from 0 to
            // 180 degrees; closing turns it back.
            couponCodeLayout.setVisibility(couponCodeLayout.getVisibility() == View.GONE ?
                    View.VISIBLE : View.GONE);
            couponCodeDividerView.setVisibility(couponCodeDividerView.getVisibility() == View.GONE ?
                    View.VISIBLE : View.GONE);
            animateArrow(couponTitleArrowView, couponCodeDividerView.getVisibility() != View.VISIBLE);
        } else if (view == noteTitleLayout) {
            noteEdit.setVisibility(noteEdit.getVisibility() == View.GONE ?
                    View.VISIBLE : View.GONE);
            noteDividerView.setVisibility(noteDividerView.getVisibility() == View.GONE ?
                    View.VISIBLE : View.GONE);
            animateArrow(noteTitleArrowView, noteDividerView.getVisibility() != View.VISIBLE);
        } else if (view == bottomSubmitText) {
            // Checks run in order: minimum amount, delivery slot, payment method, bag, terms; the
            // first failure stops the chain. An alpha below 1 is how recalculateTotal marks a
            // total under the address's minimum shipping amount.
            if (bottomSubmitText.getAlpha() < 1) {
                AccountNavigator.showErrorMessage(this,
                        String.format(getString(R.string.min_price_for_delivery),
                                AddressManager.getInstance().getSelectedAddress().getMinimumShippingAmount()));
            } else if (deliveryTimeId == -1 && deliveryDate == null) {
                AccountNavigator.showErrorMessage(this, getString(R.string.checkout_time_warning));
                scrollToView(deliveryLayout, true);
            } else {
                // Rejects "no method" (0), and rejects 13 unless the wallet alone covers the
                // total.
                if (paymentMethodId == 0 || (!walletCoversTotal && paymentMethodId == 13)) {
                    AccountNavigator.showErrorMessage(this, getString(R.string.checkout_payment_warning));
                    scrollToView(paymentsLayout, true);
                } else {
                    if (selectedBag == null) {
                        AccountNavigator.showErrorMessage(this, getString(R.string.checkout_bag_warning));
                        scrollToView(bagsLayout, true);
                    } else {
                        if (termsCheckbox.isChecked()) {
                            // Id 12 is sent to the 3D endpoint with card data. Reaching here
                            // relies on a card having been chosen, because onCreditCardSelected
                            // applies the method only with a non-null card.
                            if (paymentMethodId == 12) {
                                requestManager.setEndpoint("iyzipay_3d", 3);
                                requestManager.authorized = true;
                                CreditCardModel creditCardModel = selectedCard;
                                int addressId = this.addressId;
                                int paymentMethodId = this.paymentMethodId;
                                int deliveryTimeId = this.deliveryTimeId;
                                int bagId = selectedBag.getId();
                                int updateOptionId = this.updateOptionId;
                                boolean isWalletUsed = walletSwitch.isChecked();
                                boolean isCouponApplied = this.couponApplied;
                                String deliveryDate = this.deliveryDate;
                                final String coupon = couponEdit.getText().toString().trim();
                                final String note = noteEdit.getText().toString().trim();
                                HashMap<String, String> map = new HashMap<>();
                                map.put("address_id", String.valueOf(addressId));
                                // A new card sends its raw fields, with spaces removed from the
                                // number; a saved card sends only its token.
                                if (creditCardModel.isNew()) {
                                    map.put("card_name", creditCardModel.getName());
                                    map.put("card_number", creditCardModel.getNumber().replace(" ", ""));
                                    map.put("card_year", creditCardModel.getYear());
                                    map.put("card_month", creditCardModel.getMonth());
                                    map.put("card_ccv", creditCardModel.getCvv());
                                    map.put("save_card", (creditCardModel.isSaveIt() &&
                                            AppUtils.isValidEmail(SessionManager.getEmail())) ? "1" : "0");
                                } else {
                                    map.put("card_token", creditCardModel.getToken());
                                }
                                // Only the text before the first space is sent here, while the
                                // direct checkout below sends the whole date string.
                                map.put("delivery_date", deliveryDate.split(" ")[0]);
                                map.put("payment_method_id", String.valueOf(paymentMethodId));
                                map.put("delivery_time_id", String.valueOf(deliveryTimeId));
                                map.put("bag_id", String.valueOf(bagId));
                                map.put("order_update_option_id", String.valueOf(updateOptionId));
                                if (!note.trim().isEmpty()) {
                                    map.put("note", note);
                                }
                                if (isCouponApplied) {
                                    map.put("coupon", coupon);
                                }
                                // The wallet flag is sent as the text "true" or "false".
                                map.put("use_wallet", String.valueOf(isWalletUsed));
                                requestManager.params = map;
                                requestManager.blockUi = true;
                                requestManager.execute();
                            } else {
                                requestManager.setEndpoint("check_out", 2);
                                requestManager.authorized = true;
                                HashMap<String, String> map = new HashMap<>();
                                map.put("address_id", String.valueOf(addressId));
                                map.put("delivery_time_id", String.valueOf(deliveryTimeId));
                                map.put("delivery_date", deliveryDate);
                                map.put("payment_method_id", String.valueOf(paymentMethodId));
                                map.put("bag_id", String.valueOf(selectedBag.getId()));
                                map.put("order_update_option_id", String.valueOf(updateOptionId));
                                map.put("use_wallet", String.valueOf(walletSwitch.isChecked()));
                                if (couponApplied) {
                                    map.put("coupon", couponEdit.getText().toString().trim());
                                }
                                if (!noteEdit.getText().toString().trim().isEmpty()) {
                                    map.put("note", noteEdit.getText().toString().trim());
                                }
                                requestManager.params = map;
                                requestManager.blockUi = true;
                                requestManager.execute();
                            }
                            // Detaching the listener prevents a second submit while this request
                            // is in flight. Replies to requests 2 and 3 reattach it.
                            bottomSubmitText.setOnClickListener(null);
                        } else {
                            AccountNavigator.showErrorMessage(this, getString(R.string.confirm_terms));
                            scrollView.fullScroll(View.FOCUS_DOWN);
                            // After scrolling to the checkbox, a SingleArgRunnable with this
                            // activity and code 7 runs 50 ms later, giving the scroll time to
                            // start.
                            final Handler handler = new Handler();
                            handler.postDelayed(new SingleArgRunnable(this, 7), 50);
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the option id for submit and shows its name. Called from card clicks and from
     * restoreUpdateOption.
     */
    public final void applyUpdateOption(UpdateOptionModel updateOptionModel) {
        updateOptionId = updateOptionModel.getId();
        updateOptionsSelectedText.setText(updateOptionModel.getName());
        updateOptionsSelectedText.setVisibility(View.VISIBLE);
    }

    /**
     * A negative balance gets the red background. The switch is enabled and checked only when the
     * feature is on and the balance is above 0.
     */
    public final void refreshWallet() {
        walletBalanceText.setText(AppUtils.formatPrice(this, (double) SessionManager.getWalletBalance()));
        walletBalanceText.setBackgroundResource(SessionManager.getWalletBalance() >= 0 ?
                R.drawable.bg_checkout_wallet : R.drawable.bg_checkout_wallet_red);
        walletSwitch.setEnabled(SessionManager.isWalletEnabled() && SessionManager.getWalletBalance() > 0);
        walletSwitch.setChecked(SessionManager.isWalletEnabled() && SessionManager.getWalletBalance() > 0);
        // The listener is attached after setChecked, so on the first call the programmatic check
        // runs with no listener set.
        walletSwitch.setOnCheckedChangeListener(new WalletSwitchListener(this));
    }

    /**
     * Example: cart 100 with coupon 120 clamps the coupon to 100, giving 0. Adding delivery 10
     * gives 10, and bag 2 gives 12. With a minimum of 50, submit is dimmed to 0.5. With the switch
     * on and balance 15, the wallet covers the total, so paymentMethodId becomes 13.
     */
    public final void recalculateTotal() {
        double total = cart.getTotal();
        if (couponDiscount > 0) {
            if (couponDiscount > total) {
                couponDiscount = total;
            }
            total = total - couponDiscount;
        }
        if (deliveryMarketingPrice > 0) {
            total = total + deliveryMarketingPrice;
        }
        if (selectedBag != null && selectedBag.getPrice() > 0) {
            total = total + selectedBag.getPrice();
        }
        if (total >= AddressManager.getInstance().getSelectedAddress().getMinimumShippingAmount()) {
            bottomSubmitText.setAlpha(1f);
        } else {
            bottomSubmitText.setAlpha(0.5f);
        }
        // Recomputed after every change that affects the total, so a higher total can turn the
        // wallet cover off again.
        walletCoversTotal = (SessionManager.isWalletEnabled() && walletSwitch.isChecked() &&
                total <= SessionManager.getWalletBalance());
        bottomTotalText.setText(AppUtils.formatPrice(this, total));
        if (walletCoversTotal) {
            // A blank method model goes through applyPaymentMethod only to refresh the adapter;
            // the id it stores is 13 whatever the model holds.
            applyPaymentMethod(new PaymentMethodModel());
        }
    }

    /**
     * Rotates the arrow around its own centre over 500 ms. fillAfter keeps the final angle,
     * because the view's own rotation is not changed.
     */
    public final void animateArrow(View view, boolean isUp) {
        float first = isUp ? 180 : 0;
        float second = isUp ? 0 : 180;
        RotateAnimation rotate = new RotateAnimation(first, second,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new DecelerateInterpolator());
        rotate.setRepeatCount(0);
        rotate.setDuration(500);
        rotate.setFillAfter(true);
        view.startAnimation(rotate);
    }

    /**
     * Shows the name of the server option whose id equals the stored updateOptionId. If ids
     * repeat, the last match wins. With no match, the label stays as it was.
     */
    public final void restoreUpdateOption() {
        if (checkoutModel.getUpdateOptionLists() != null &&
                !checkoutModel.getUpdateOptionLists().isEmpty()) {
            for (int i = 0; i < checkoutModel.getUpdateOptionLists().size(); i++) {
                if (checkoutModel.getUpdateOptionLists().get(i).getId() == updateOptionId) {
                    applyUpdateOption(checkoutModel.getUpdateOptionLists().get(i));
                }
            }
        }
    }

    /**
     * The adapter highlights the method. The stored id is 13 while the wallet covers the total, 0
     * for null, and otherwise the method's own id.
     */
    public final void applyPaymentMethod(PaymentMethodModel paymentMethod) {
        paymentsAdapter.updateSelection(paymentMethod, walletCoversTotal, true);
        paymentMethodId = walletCoversTotal ? 13 : (paymentMethod == null ?
                0 : paymentMethod.getId());
    }

    /**
     * Attaches the first saved card to the first method with id 12 and highlights it. The last
     * argument passed to updateSelection here is false, while applyPaymentMethod passes true.
     * paymentMethodId and selectedCard are not changed here.
     */
    public final void selectSavedCard() {
        if (checkoutModel.getSavedCreditCardsList() != null &&
                checkoutModel.getSavedCreditCardsList().size() > 0) {
            for (int i = 0; i < checkoutModel.getPaymentMethodModels().size(); i++) {
                if (checkoutModel.getPaymentMethodModels().get(i).getId() == 12) {
                    checkoutModel.getPaymentMethodModels().get(i)
                            .setCreditCardModel(checkoutModel.getSavedCreditCardsList().get(0));
                    paymentsAdapter.updateSelection(checkoutModel.getPaymentMethodModels().get(i),
                            walletCoversTotal, false);
                    return;
                }
            }
        }
    }

    /**
     * Passes the current method and card, so the dialog can show the card being replaced.
     */
    @Override
    public final void showAddCardDialog() {
        CreditCardDialog addCardDialog = new CreditCardDialog();
        addCardDialog.show(getSupportFragmentManager(), selectedPaymentMethod, selectedCard);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * Dims the coupon submit text while the field is empty; onClick still checks the field itself.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        couponSubmitText.setAlpha(couponEdit.getText().toString().isEmpty() ? 0.5f : 1f);
    }

    /**
     * Scrolls so the target sits 30 px below the top edge. When a delay is asked for, a
     * DelayedScrollTask for the view with code 6 runs 50 ms later.
     */
    public final void scrollToView(final View view, boolean needsDelay) {
        scrollView.smoothScrollTo(0, view.getTop() - 30);
        if (needsDelay) {
            Handler handler = new Handler();
            handler.postDelayed(new DelayedScrollTask(view, 6), 50);
        }
    }

    /**
     * Builds a form-encoded string from the cart, address and session: name, formatted address,
     * mobile, email, total, shipping fields, fixed payment and shipping types, today's date as
     * dd-MM-yyyy and a JSON product array. Each value is URL-encoded as UTF-8. Any exception
     * yields an empty string.
     */
    public static String buildRequestBody(CheckoutActivity activity) {
        try {
            JSONArray products = new JSONArray();
            for (int i = 0; i < activity.cart.getProductArrayList().size(); i++) {
                ProductModel product = activity.cart.getProductArrayList().get(i);
                JSONObject object = new JSONObject();
                // Each product name is the Turkish title followed by its Turkish unit in
                // parentheses, e.g. title "T" with unit "U" becomes "T (U)".
                object.put("product_name",
                        String.format("%s (%s)", product.getTitleTurkish(),
                                product.getUnitModel().getNameTurkish()));
                object.put("product_quantity", product.getAddedQuantity());
                object.put("product_price", product.getPrice());
                object.put("product_price_with_tax", product.getPriceWithTax());
                products.put(object);
            }
            return "name=" + URLEncoder.encode(SessionManager.getName(), "UTF-8") + "&address=" +
                    URLEncoder.encode(String.format(activity.getResources().getString(
                            R.string.checkout_terms_address),
                            activity.cart.getAddressModel().getNeighborhood(), activity.cart.getAddressModel().getBlock(),
                            activity.cart.getAddressModel().getFloor(), activity.cart.getAddressModel().getApartment(),
                            activity.cart.getAddressModel().getCity(),
                            activity.cart.getAddressModel().getDistrict()), "UTF-8") + "&mobile=" +
                    URLEncoder.encode(SessionManager.getPhone(), "UTF-8") + "&email=" +
                    URLEncoder.encode(SessionManager.getEmail(), "UTF-8") + "&total=" +
                    URLEncoder.encode(String.valueOf(activity.cart.getTotal()), "UTF-8") +
                    "&shipping_quantity=" +
                    URLEncoder.encode("1", "UTF-8") + "&shipping_price=" +
                    URLEncoder.encode(String.valueOf(activity.cart.getAddressModel().getDelivery()), "UTF-8") +
                    "&shipping_price_with_tax=" +
                    URLEncoder.encode(String.valueOf(activity.cart.getAddressModel().getDelivery()), "UTF-8") +
                    "&payment_type=" +
                    URLEncoder.encode("Nakit", "UTF-8") + "&date=" +
                    URLEncoder.encode(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
                            .format(new Date()), "UTF-8") + "&shipping_type=" +
                    URLEncoder.encode("kargo", "UTF-8") + "&products=" +
                    URLEncoder.encode(products.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
