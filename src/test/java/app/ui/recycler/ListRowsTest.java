/*
 * Robolectric tests that show each list adapter in a real RecyclerView inside one host activity,
 * read the bound rows through the Rows helpers, tap them, and check texts, visibility, colors and
 * the intents they start. Listener interfaces are replaced by dynamic proxies that record the
 * calls they receive. The product card tests talk to a test shop server whose users' carts and
 * received calls the test reads directly, so a tap can be checked on the server's side. Because
 * the session lives in a static, every test ends by clearing it.
 */
package app.ui.recycler;

import static app.ui.recycler.Rows.holder;
import static app.ui.recycler.Rows.model;
import static app.ui.recycler.Rows.started;
import static app.ui.recycler.Rows.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.fragments.DeliveryTimeDialog;
import app.util.ProductCartController;
import app.viewholder.BindingViewHolder;
import app.viewholder.DeliveryDayViewHolder;
import app.viewholder.IntroViewHolder;
import app.viewholder.LabelViewHolder;
import app.viewholder.ProductSearchViewHolder;
import app.viewholder.ProductViewHolder;
import app.viewholder.SelectionEditViewHolder;
import app.viewholder.SelectionViewHolder;
import app.viewholder.TimeSlotViewHolder;
import app.viewholder.TitleViewHolder;
import base.HostActivity;
import ist.swh.pazarapp.AppStart;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.activities.BrandsProductsActivity;
import ist.swh.pazarapp.activities.DetailsActivity;
import ist.swh.pazarapp.activities.DetailsOrderActivity;
import ist.swh.pazarapp.activities.ProductsActivity;
import ist.swh.pazarapp.models.BagModel;
import ist.swh.pazarapp.models.BrandModel;
import ist.swh.pazarapp.models.CategoryModel;
import ist.swh.pazarapp.models.CreditCardModel;
import ist.swh.pazarapp.models.DeliveryTimeModel;
import ist.swh.pazarapp.models.HomeImageModel;
import ist.swh.pazarapp.models.NotificationModel;
import ist.swh.pazarapp.models.OrderItemModel;
import ist.swh.pazarapp.models.OrderOldModel;
import ist.swh.pazarapp.models.PaymentMethodModel;
import ist.swh.pazarapp.models.ProductModel;
import ist.swh.pazarapp.models.ProductsSubcategoryModel;
import ist.swh.pazarapp.models.WalletTransactionModel;
import listener.BagSelectionListener;
import shop.ShopServer;
import shop.ShopUser;
import utils.SessionManager;

/** Rows of the delivery picker, orders, order lines, notifications, wallet, onboarding and brands. */
@RunWith(RobolectricTestRunner.class)
public class ListRowsTest {
    /**
     * One host activity per test instance; every adapter under test is shown inside it through
     * Rows.show, and the intents its rows start are read back from it.
     */
    private final HostActivity activity = Rows.activity();

    /** The session outlives the test (a static in SessionManager): leave it signed out for the next. */
    @After
    public void signOut() {
        // init runs first because a test that never touched the session leaves the preferences
        // unset, and clear reads them; clear then drops the token while keeping language and
        // onboarding.
        SessionManager.init(activity);
        SessionManager.clear();
    }

    /**
     * Three delivery days: the first two are flagged today and tomorrow with no slots, the third
     * has three slots priced 20, 20 and 25 with marketing prices 10, 20 and 0, which give the
     * struck, hidden and free price cases checked below.
     */
    private static final String DAYS = "[{\"id\":1,\"date\":\"2026-05-12\",\"day\":\"Today\",\"month\":\"May\",\"is_today\":true,\"times\":[]},"
            + "{\"id\":2,\"date\":\"2026-05-13\",\"day\":\"Tomorrow\",\"month\":\"May\",\"is_tomorrow\":true,\"times\":[]},"
            + "{\"id\":3,\"date\":\"2026-05-14\",\"day\":\"14\",\"month\":\"May\",\"times\":["
            + "{\"id\":1,\"name\":\"Morning\",\"price\":20,\"marketing_price\":10},"
            + "{\"id\":2,\"name\":\"Afternoon\",\"price\":20,\"marketing_price\":20},"
            + "{\"id\":3,\"name\":\"Evening\",\"price\":25,\"marketing_price\":0}]}]";

    /**
     * Builds a DeliveryTimeDialog on the DAYS data and shows it; its listener is a proxy that
     * stores the arguments of onDeliveryTimeSelected in chosen[0] and ignores every other method
     * by returning null.
     */
    private DeliveryTimeDialog dialog(Object[][] chosen) {
        DeliveryTimeDialog dialog = new DeliveryTimeDialog();
        dialog.listener = (BagSelectionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{BagSelectionListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onDeliveryTimeSelected")) chosen[0] = args;
                    return null;
                });
        Bundle arguments = new Bundle();
        // Wrapped in an ArrayList because putSerializable needs a Serializable and the declared
        // List type of Arrays.asList is not one.
        arguments.putSerializable("delivery_times", new ArrayList<>(Arrays.asList(model(DAYS, DeliveryTimeModel[].class))));
        dialog.setArguments(arguments);
        dialog.show(activity.getSupportFragmentManager(), null);
        // Lets the shown dialog settle so its views and day list exist before the caller uses it.
        Rows.idle();
        return dialog;
    }

    @Test
    public void deliveryTimes() {
        Object[][] chosen = new Object[1][];
        DeliveryTimeDialog dialog = dialog(chosen);
        List<DeliveryTimeModel> days = Arrays.asList(model(DAYS, DeliveryTimeModel[].class));
        // Selecting the third day, at position 2, is what gives the later slot click its day label
        // and date.
        dialog.onSelectDay(days.get(2), 2);

        // A separate adapter over the third day's three slots, with the flag false so real prices
        // are shown.
        RecyclerView timeList = Rows.show(activity, new DeliveryTimeAdapter(activity, dialog, days.get(2).getTimes(), false));
        TimeSlotViewHolder morning = (TimeSlotViewHolder) holder(timeList, 0);
        // Morning: price 20 above marketing price 10, so the 20 is struck through and 10 shows as
        // the discounted price.
        assertEquals("20.00 TL", text(morning.priceText));
        assertTrue((morning.priceText.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("10.00 TL", text(morning.discountedPriceText));
        // Afternoon: price and marketing price are both 20, so there is no discount and the struck
        // price is hidden.
        assertEquals(View.GONE, ((TimeSlotViewHolder) holder(timeList, 1)).priceText.getVisibility());
        TimeSlotViewHolder evening = (TimeSlotViewHolder) holder(timeList, 2);
        // Evening: a marketing price of 0 reads as Free, in red.
        assertEquals("Free", text(evening.discountedPriceText));
        assertEquals(ContextCompat.getColor(activity, R.color.red), evening.discountedPriceText.getCurrentTextColor());

        evening.itemView.performClick();
        // Recorded as the day and month with the slot name, the slot id 3, the day's date string,
        // then the day and slot positions, both 2 here.
        assertArrayEquals(new Object[]{"14 May Evening", 3, "2026-05-14", 2, 2}, chosen[0]);
        // Only the clicked slot ends selected; the earlier ones are not.
        assertTrue(days.get(2).getTimes().get(2).isSelected());
        assertFalse(days.get(2).getTimes().get(0).isSelected());

        // today and tomorrow read as the word and the time; hidden marketing prices show free
        DeliveryTimeDialog tomorrow = dialog(chosen);
        // A second dialog selects day 1, while the adapter still lists the third day's slots, now
        // with the flag true.
        tomorrow.onSelectDay(days.get(1), 1);
        RecyclerView hidden = Rows.show(activity, new DeliveryTimeAdapter(activity, tomorrow, days.get(2).getTimes(), true));
        // With the flag true, Morning shows Free even though its marketing price is 10.
        assertEquals("Free", text(((TimeSlotViewHolder) holder(hidden, 0)).discountedPriceText));
        holder(hidden, 0).itemView.performClick();
        // A day flagged tomorrow puts its word, not its day and month, in front of the slot name.
        assertEquals("Tomorrow Morning", chosen[0][0]);
    }

    @Test
    public void ordersAndOrderLines() {
        ArrayList<OrderOldModel> orders = new ArrayList<>(Arrays.asList(model(
                "[{\"id\":57,\"price\":123.5,\"status_name\":\"On the way\",\"created_at\":\"2026-05-12 10:00\"}]",
                OrderOldModel[].class)));
        // One order: id 57, total 123.5, a status name.
        RecyclerView list = Rows.show(activity, new OrderAdapter(activity, orders));
        View row = holder(list, 0).itemView;
        assertEquals("57", text(row.findViewById(R.id.row_order_id_text)));
        assertEquals("On the way", text(row.findViewById(R.id.row_order_status_text)));
        // The total is shown with two decimals and the TL suffix, so 123.5 becomes 123.50 TL.
        assertEquals("123.50 TL", text(row.findViewById(R.id.row_order_total_text)));
        row.performClick();
        // started returns the most recent intent the activity started and, as used below, null
        // once none is left.
        Intent intent = started(activity);
        assertEquals(DetailsOrderActivity.class.getName(), intent.getComponent().getClassName());
        // The order id travels as a string extra, not an int.
        assertEquals("57", intent.getStringExtra("order_id"));

        OrderItemAdapter lines = new OrderItemAdapter(activity);
        // qty_decimal 0 prints the quantity as a whole number (2), 1 prints it with two decimals
        // (1.50); the unit price always has two decimals.
        lines.items = Arrays.asList(model("[{\"quantity\":2,\"price_after_tax\":12.5,\"product\":{\"title\":\"Milk\",\"qty_decimal\":0}},"
                + "{\"quantity\":1.5,\"price_after_tax\":20,\"product\":{\"title\":\"Apples\",\"qty_decimal\":1}}]", OrderItemModel[].class));
        RecyclerView lineList = Rows.show(activity, lines);
        LabelViewHolder whole = (LabelViewHolder) holder(lineList, 0);
        assertEquals("Milk", text(whole.titleText));
        assertEquals("2 × 12.50", text(whole.descriptionText));
        assertEquals("1.50 × 20.00", text(((LabelViewHolder) holder(lineList, 1)).descriptionText));
    }

    @Test
    public void notificationsHideMissingImagesAndOpenLinks() {
        NotificationModel link = new NotificationModel();
        // Line breaks are dropped from title and content, so Sale with a trailing newline shows as
        // Sale and the content's two lines join without a space.
        link.setTitle("Sale\n");
        link.setContent("Fruit\nweek");
        link.setImageUrl("sale.png");
        // Action type 1 with a value makes the row open that value; the plain notification has no
        // action and no image.
        link.setActionType(1);
        link.setActionValue("shop.example/sale");
        NotificationModel plain = new NotificationModel();
        plain.setTitle("Hello");
        plain.setContent("Welcome");
        RecyclerView list = Rows.show(activity, new NotificationAdapter(activity, new ArrayList<>(Arrays.asList(link, plain))));
        View first = holder(list, 0).itemView;
        View last = holder(list, 1).itemView;
        assertEquals("Sale", text(first.findViewById(R.id.row_notification_title_text)));
        assertEquals("Fruitweek", text(first.findViewById(R.id.row_notification_description_text)));
        assertEquals(View.VISIBLE, first.findViewById(R.id.row_notification_image).getVisibility());
        // The first row keeps its divider, the last row has none.
        assertEquals(View.VISIBLE, first.findViewById(R.id.row_notification_divider).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.row_notification_image).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.row_notification_divider).getVisibility());
        last.performClick();
        // The plain row has no action, so its click starts nothing.
        assertEquals(null, started(activity));
        first.performClick();
        Intent intent = started(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://shop.example/sale", intent.getDataString());
    }

    @Test
    public void walletRows() {
        // Three moves: an order with id 57 and status 1, a top-up deposit with status 0 and an
        // operation name, and a deposit with status 1, an empty id and no operation.
        List<WalletTransactionModel> moves = Arrays.asList(model("[{\"id\":\"57\",\"type\":\"Orders\",\"amount\":-40,\"status\":1,\"date\":\"12.05\"},"
                + "{\"id\":\"\",\"type\":\"Deposit\",\"amount\":100,\"status\":0,\"operation\":{\"wallet_operation_type_name\":\"Top-up\"}},"
                + "{\"id\":\"\",\"type\":\"Deposit\",\"amount\":5,\"status\":1}]", WalletTransactionModel[].class));
        RecyclerView list = Rows.show(activity, new TransactionAdapter(moves));
        ProductSearchViewHolder order = (ProductSearchViewHolder) holder(list, 0);
        // Type Orders with id 57 titles as Order #57, and the amount -40 formats as -40.00 TL.
        assertEquals("Order #57", text(order.titleText));
        assertEquals("-40.00 TL", text(order.priceText));
        assertEquals(1f, order.imageView.getAlpha(), 0);
        ProductSearchViewHolder topUp = (ProductSearchViewHolder) holder(list, 1);
        assertEquals("Top-up", text(topUp.titleText));
        // Status 0 dims the icon to half alpha; status 1 leaves it at full.
        assertEquals(0.5f, topUp.imageView.getAlpha(), 0);
        // With neither an order id nor an operation name the title is hidden.
        assertEquals(View.GONE, ((ProductSearchViewHolder) holder(list, 2)).titleText.getVisibility());
    }

    @Test
    public void onboardingPages() throws InterruptedException {
        // Two pages from animation asset names, titles and descriptions; the second description is
        // empty.
        RecyclerView list = Rows.show(activity, new IntroAdapter(new String[]{"intro_shop.json", "intro_delivery.json"},
                new String[]{"Shop", "Delivery"}, new String[]{"Fresh food", ""}));
        IntroViewHolder first = (IntroViewHolder) holder(list, 0);
        assertEquals("Shop", text(first.titleText));
        assertEquals(View.VISIBLE, first.descriptionText.getVisibility());
        // The animation loads off the main thread, so the test waits until a composition is set.
        Rows.await(() -> first.icon.getComposition() != null);
        assertNotNull(first.icon.getComposition());
        list.scrollToPosition(1);
        // Scrolling to the second page and running a layout pass binds it, so its holder can be
        // read.
        Rows.layout(list);
        // An empty description hides its view.
        assertEquals(View.GONE, ((IntroViewHolder) holder(list, 1)).descriptionText.getVisibility());
    }

    @Test
    public void brandTapOpensItsProducts() {
        ArrayList<BrandModel> brands = new ArrayList<>(Arrays.asList(model(
                "[{\"id\":1,\"name\":\"Green Farm\"},{\"id\":2,\"name\":\"Dairy Hill\"}]", BrandModel[].class)));
        RecyclerView list = Rows.show(activity, new BrandAdapter(activity, brands));
        // Rows follow the list order, so row 1 is the brand with id 2.
        assertEquals("Dairy Hill", text(holder(list, 1).itemView.findViewById(R.id.row_brand_title)));
        holder(list, 1).itemView.performClick();
        Intent intent = started(activity);
        assertEquals(BrandsProductsActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped brand's id goes as an int extra.
        assertEquals(2, intent.getIntExtra("brand_id", 0));
        // The whole brand list travels with the intent under the array key.
        assertEquals(brands, intent.getSerializableExtra("array"));
    }

    /** A checkout listener that records each call as its method name followed by its arguments. */
    private static BagSelectionListener recorder(List<Object[]> calls) {
        return (BagSelectionListener) Proxy.newProxyInstance(ListRowsTest.class.getClassLoader(),
                new Class[]{BagSelectionListener.class}, (proxy, method, args) -> {
                    // Keeps only the first argument, so each record is the method name and
                    // args[0].
                    calls.add(new Object[]{method.getName(), args[0]});
                    return null;
                });
    }

    @Test
    public void deliveryDaysKeepOneSelection() {
        // The chosen array is thrown away; this test only checks which day stays selected.
        DeliveryTimeDialog dialog = dialog(new Object[1][]);
        RecyclerView days = dialog.getView().findViewById(R.id.delivery_days_recycler);
        // A layout pass after each change rebinds the rows, so the colors read below are current.
        Rows.layout(days);
        assertEquals("Today", text(((DeliveryDayViewHolder) holder(days, 0)).dayNumberText));
        // Today shows its word; a plain day shows its day number and month on two lines.
        assertEquals("14\nMay", text(((DeliveryDayViewHolder) holder(days, 2)).dayNumberText));
        holder(days, 2).itemView.performClick();
        Rows.layout(days);
        holder(days, 1).itemView.performClick();
        Rows.layout(days);
        // Clicking day 2 and then day 1 leaves day 1 as the dialog's day.
        assertEquals(1, dialog.dayPosition);
        for (int i = 0; i < 3; i++) {
            DeliveryDayViewHolder day = (DeliveryDayViewHolder) holder(days, i);
            // Only one day keeps the selection: day 1 is selected and uses the main color, the
            // others are unselected and white.
            assertEquals(i == 1, dialog.daysAdapter.days.get(i).isSelected());
            assertEquals(ContextCompat.getColor(activity, i == 1 ? R.color.mainColor : R.color.white),
                    day.dayCard.getCardBackgroundColor().getDefaultColor());
        }
    }

    @Test
    public void paymentMethodsTakeTheCardPathOnlyForASavedCard() throws InterruptedException {
        // Cash with id 1, a selected saved card with id 12 and a card model, and a new card also
        // with id 12 but no card model: the rows differ by the card model, not by the id.
        PaymentMethodModel[] methods = model("[{\"id\":1,\"name\":\"Cash\"},{\"id\":12,\"name\":\"Card\",\"selected\":true,"
                + "\"creditCardModel\":{\"last_four\":\"1111\",\"card_association\":\"VISA\"}},{\"id\":12,\"name\":\"New card\"}]",
                PaymentMethodModel[].class);
        List<Object[]> calls = new ArrayList<>();
        PaymentMethodAdapter adapter = new PaymentMethodAdapter(recorder(calls));
        adapter.paymentMethods = Arrays.asList(methods);
        RecyclerView list = Rows.show(activity, adapter);
        SelectionEditViewHolder card = (SelectionEditViewHolder) holder(list, 1);
        assertEquals("Cash", text(((SelectionEditViewHolder) holder(list, 0)).titleText));
        // A saved card titles as its masked number ending in its last four digits.
        assertEquals("**** **** **** 1111", text(card.titleText));
        assertEquals("New card", text(((SelectionEditViewHolder) holder(list, 2)).titleText));
        assertEquals(View.VISIBLE, card.editIcon.getVisibility());
        // Only the saved card shows the edit icon.
        assertEquals(View.GONE, ((SelectionEditViewHolder) holder(list, 2)).editIcon.getVisibility());
        // The card icon is set asynchronously; once it holds a GradientDrawable, its color is
        // compared with the one in img_visa.
        Rows.await(() -> card.icon.getDrawable() instanceof GradientDrawable);
        int visa = ((GradientDrawable) ContextCompat.getDrawable(activity, R.drawable.img_visa)).getColor().getDefaultColor();
        assertEquals(visa, ((GradientDrawable) card.icon.getDrawable()).getColor().getDefaultColor());

        // Clicks all three rows in order, so the recorded calls follow rows 0, 1 and 2.
        for (int i = 0; i < 3; i++) holder(list, i).itemView.performClick();
        assertEquals("onPaymentMethodClicked", calls.get(0)[0]);
        // Only the saved card row reports onPaymentMethodSelected with its model; cash and the new
        // card report onPaymentMethodClicked.
        assertEquals("onPaymentMethodSelected", calls.get(1)[0]);
        assertEquals(methods[1], calls.get(1)[1]);
        assertEquals("onPaymentMethodClicked", calls.get(2)[0]);
        assertEquals(methods[2], calls.get(2)[1]);
        // Clicking cash also marks it selected.
        assertTrue(methods[0].isSelected());
        // Moving the selection to cash through the adapter clears the saved card's selection after
        // a layout pass, and its edit icon hides with it.
        adapter.updateSelection(methods[0], false, true);
        Rows.layout(list);
        assertFalse(methods[1].isSelected());
        assertEquals(View.GONE, ((SelectionEditViewHolder) holder(list, 1)).editIcon.getVisibility());
    }

    @Test
    public void bagsShowTheirFeeAndAChosenBagIsNotChosenAgain() {
        List<Object[]> calls = new ArrayList<>();
        BagAdapter adapter = new BagAdapter(recorder(calls));
        // Prices 1.5 and 0, shown below as 1.50 TL and 0.00 TL.
        adapter.items = Arrays.asList(model("[{\"id\":1,\"name\":\"Paper bag\",\"price\":1.5},{\"id\":2,\"name\":\"No bag\",\"price\":0}]", BagModel[].class));
        RecyclerView list = Rows.show(activity, adapter);
        SelectionViewHolder paper = (SelectionViewHolder) holder(list, 0);
        assertEquals("Paper bag", text(paper.titleText));
        assertEquals("1.50 TL", text(paper.feesText));
        assertEquals("0.00 TL", text(((SelectionViewHolder) holder(list, 1)).feesText));
        paper.itemView.performClick();
        paper.itemView.performClick();
        // Two taps on the same bag give one call: a bag already chosen is not chosen again.
        assertEquals(1, calls.size());
        assertEquals(adapter.items.get(0), calls.get(0)[1]);
    }

    @Test
    public void savedCardRowsNameTheBankAndShowKnownLogosOnly() {
        // The first card has a bank name and an association with a logo; the second has neither a
        // bank name nor an association that maps to a logo.
        List<CreditCardModel> cards = Arrays.asList(model("[{\"last_four\":\"1111\",\"card_association\":\"MASTER_CARD\",\"bank_name\":\"Bank A\"},"
                + "{\"last_four\":\"4444\",\"card_association\":\"AMEX\"}]", CreditCardModel[].class));
        RecyclerView list = Rows.show(activity, new CreditCardAdapter(item -> { }, cards));
        BindingViewHolder first = (BindingViewHolder) holder(list, 0);
        BindingViewHolder second = (BindingViewHolder) holder(list, 1);
        // The name is four stars, the last four digits and, when present, the bank name.
        assertEquals("**** 1111 Bank A", text(first.binding.nameText));
        assertEquals("**** 4444", text(second.binding.nameText));
        assertEquals(View.VISIBLE, first.binding.associationImage.getVisibility());
        // shadowOf tells which drawable resource the image was created from.
        assertEquals(R.drawable.img_master_card, shadowOf(((android.widget.ImageView) first.binding.associationImage).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, second.binding.associationImage.getVisibility());
        // without the checkout's listener a row is not a choice
        assertFalse(first.binding.getRoot().hasOnClickListeners());
    }

    @Test
    public void bannersAndSlidesOpenWhatTheirActionNames() {
        // Four images: type 0 with a link value, type 1 with product id 201, type 2 with category
        // id 3, and type 2 with the value 0.
        ArrayList<HomeImageModel> images = new ArrayList<>(Arrays.asList(model("[{\"pic_url\":\"\",\"type_id\":0,\"value\":\"shop.example/offers\"},"
                + "{\"type_id\":1,\"value\":\"201\"},{\"type_id\":2,\"value\":\"3\"},{\"type_id\":2,\"value\":\"0\"}]", HomeImageModel[].class)));
        ArrayList<CategoryModel> categories = new ArrayList<>(Arrays.asList(model("[{\"id\":3,\"name\":\"Bakery\"}]", CategoryModel[].class)));
        RecyclerView banners = Rows.show(activity, new HomeImageAdapter(activity, images, categories));
        // Clicks all four banners in order; started then returns their intents newest first.
        for (int i = 0; i < 4; i++) holder(banners, i).itemView.performClick();
        // the last started comes first; "0" opens nothing
        Intent products = started(activity);
        assertEquals(ProductsActivity.class.getName(), products.getComponent().getClassName());
        // Category 3 opens ProductsActivity with its id and the full category list.
        assertEquals(3, products.getIntExtra("category_id", 0));
        assertEquals(categories, products.getSerializableExtra("categories"));
        Intent details = started(activity);
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // Type 1 opens DetailsActivity with the value parsed as the product id, 201.
        assertEquals(201, details.getIntExtra("product_id", 0));
        assertEquals("http://shop.example/offers", started(activity).getDataString());
        // Only three intents were started: the type 2 banner with value 0 opened nothing.
        assertEquals(null, started(activity));

        // The slider holds the same four images.
        RecyclerView slides = Rows.show(activity, new HomeSliderAdapter(activity, images, 320, 160));
        for (int i = 0; i < 4; i++) {
            if (i == 2) continue; // a category slide opens among the main screen's categories: HomeTest
            // Each slide is scrolled into view and laid out first, so its holder is bound before
            // its image is clicked.
            slides.scrollToPosition(i);
            Rows.layout(slides);
            ((app.viewholder.BannerViewHolder) holder(slides, i)).image.performClick();
        }
        // Newest first: the product slide at index 1, then the link slide at index 0; the value-0
        // slide at index 3 started nothing.
        assertEquals(201, started(activity).getIntExtra("product_id", 0));
        assertEquals(Intent.ACTION_VIEW, started(activity).getAction());
    }

    private static ProductModel product(ShopServer shop, ShopUser user, int id) throws Exception {
        // Reads the product back from the JSON the test shop builds for that user, or for no user
        // when null.
        return model(shop.data.productJson(shop.data.product(id), user, shop).toString(), ProductModel.class);
    }

    /** Taps a view, waits for what the answer brings, and lets the card's animations run out. */
    private static void tap(View view, BooleanSupplier done) throws InterruptedException {
        view.performClick();
        Rows.await(done);
        // Two seconds of main looper time let the card's animations finish before the next
        // assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void productCardShowsPricesAndChangesTheShopCart() throws Exception {
        ShopServer shop = AppStart.shop();
        ShopUser user = shop.addUser("Ada", "5321234567");
        SessionManager.init(activity);
        // The token of a user the test shop knows, so the card's cart calls are accepted.
        SessionManager.setToken(user.token);
        RecyclerView list = Rows.show(activity, new ProductGridAdapter(activity, Arrays.asList(product(shop, user, 101), product(shop, user, 102)), 3));
        ProductViewHolder apples = (ProductViewHolder) holder(list, 0);
        ProductViewHolder bananas = (ProductViewHolder) holder(list, 1);
        // Product 101 shows 22.00 over a struck 27.50 with the discount badge; product 102 has no
        // discount, so only 49.50 shows.
        assertEquals("22.00", text(apples.priceText));
        assertEquals("27.50", text(apples.originalPriceText));
        assertTrue((apples.originalPriceText.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.VISIBLE, apples.discountImage.getVisibility());
        assertEquals("49.50", text(bananas.priceText));
        assertEquals(View.GONE, bananas.originalPriceText.getVisibility());
        assertEquals(View.GONE, bananas.discountImage.getVisibility());
        assertEquals(View.VISIBLE, apples.cartLayout.getVisibility());
        assertEquals(View.GONE, apples.quantityLayout.getVisibility());

        // Adding sets quantity 1 in the user's cart on the shop, and the quantity controls replace
        // the add button.
        tap(apples.cartLayout, () -> text(apples.quantityText).equals("1"));
        assertEquals(1.0, user.cart.get(101), 0);
        assertEquals(View.VISIBLE, apples.quantityLayout.getVisibility());
        assertEquals(View.GONE, apples.cartLayout.getVisibility());
        tap(apples.plusImage, () -> text(apples.quantityText).equals("2"));
        assertEquals(2.0, user.cart.get(101), 0);
        tap(apples.minusImage, () -> text(apples.quantityText).equals("1"));
        // Going from 1 to 0 sends remove_from_cart with quantity 1, drops the product from the
        // shop's cart and brings the add button back.
        tap(apples.minusImage, () -> text(apples.quantityText).equals("0"));
        assertFalse(user.cart.containsKey(101));
        assertEquals("1", shop.lastCall("remove_from_cart").param("quantity"));
        assertEquals(View.VISIBLE, apples.cartLayout.getVisibility());
        assertEquals(View.GONE, apples.quantityLayout.getVisibility());
        assertEquals(View.GONE, apples.mainFrame.getVisibility());

        // a refused change leaves the card as it was
        SessionManager.setToken("expired");
        // The wait ends once the shop has received one more call, whatever it answered.
        long refused = shop.calls().size() + 1;
        tap(bananas.cartLayout, () -> shop.calls().size() >= refused);
        // The refused change leaves quantity 0 and the add button in place.
        assertEquals("0", text(bananas.quantityText));
        assertEquals(View.VISIBLE, bananas.cartLayout.getVisibility());

        apples.itemView.performClick();
        Intent details = started(activity);
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // Tapping the card itself opens details with the product id.
        assertEquals(101, details.getIntExtra("product_id", 0));
    }

    @Test
    public void sectionTitlesAndFullWidthCardsShareOneList() throws Exception {
        // One items list holds both subcategory titles and products; each item's type decides its
        // row.
        ProductAdapter adapter = new ProductAdapter(activity, new ProductCartController(activity));
        adapter.items.add(model("{\"id\":31,\"name\":\"Bread\"}", ProductsSubcategoryModel.class));
        adapter.items.add(product(AppStart.shop(), null, 301));
        RecyclerView list = Rows.show(activity, adapter);
        assertEquals("Bread", text(((TitleViewHolder) holder(list, 0)).titleText));
        ProductViewHolder bread = (ProductViewHolder) holder(list, 1);
        assertEquals("44.00", text(bread.priceText));
        // This card shows no cart image.
        assertEquals(View.GONE, bread.cartImage.getVisibility());
        // The picture is as tall as the adapter's itemWidth.
        assertEquals(adapter.itemWidth, bread.productImage.getLayoutParams().height);

        // a card bound again to a product without a picture drops the picture it showed
        bread.productImage.setImageResource(R.drawable.img_visa);
        ProductModel plain = product(AppStart.shop(), null, 302);
        // An empty thumbnail URL stands for a product without a picture.
        plain.setThumbURL("");
        bread.bind(plain);
        // Binding again clears the drawable the card showed before.
        assertEquals(null, bread.productImage.getDrawable());
    }
}
