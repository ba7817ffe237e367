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

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.fragments.DeliveryTimeDialog;
import app.viewholder.IntroViewHolder;
import app.viewholder.LabelViewHolder;
import app.viewholder.ProductSearchViewHolder;
import app.viewholder.TimeSlotViewHolder;
import base.HostActivity;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.activities.BrandsProductsActivity;
import ist.swh.pazarapp.activities.DetailsOrderActivity;
import ist.swh.pazarapp.models.BrandModel;
import ist.swh.pazarapp.models.DeliveryTimeModel;
import ist.swh.pazarapp.models.NotificationModel;
import ist.swh.pazarapp.models.OrderItemModel;
import ist.swh.pazarapp.models.OrderOldModel;
import ist.swh.pazarapp.models.WalletTransactionModel;
import listener.BagSelectionListener;

/** Rows of the delivery picker, orders, order lines, notifications, wallet, onboarding and brands. */
@RunWith(RobolectricTestRunner.class)
public class ListRowsTest {
    private final HostActivity activity = Rows.activity();

    private static final String DAYS = "[{\"id\":1,\"date\":\"2026-05-12\",\"day\":\"Today\",\"month\":\"May\",\"is_today\":true,\"times\":[]},"
            + "{\"id\":2,\"date\":\"2026-05-13\",\"day\":\"Tomorrow\",\"month\":\"May\",\"is_tomorrow\":true,\"times\":[]},"
            + "{\"id\":3,\"date\":\"2026-05-14\",\"day\":\"14\",\"month\":\"May\",\"times\":["
            + "{\"id\":1,\"name\":\"Morning\",\"price\":20,\"marketing_price\":10},"
            + "{\"id\":2,\"name\":\"Afternoon\",\"price\":20,\"marketing_price\":20},"
            + "{\"id\":3,\"name\":\"Evening\",\"price\":25,\"marketing_price\":0}]}]";

    private DeliveryTimeDialog dialog(Object[][] chosen) {
        DeliveryTimeDialog dialog = new DeliveryTimeDialog();
        dialog.listener = (BagSelectionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{BagSelectionListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onDeliveryTimeSelected")) chosen[0] = args;
                    return null;
                });
        Bundle arguments = new Bundle();
        arguments.putSerializable("delivery_times", new ArrayList<>(Arrays.asList(model(DAYS, DeliveryTimeModel[].class))));
        dialog.setArguments(arguments);
        dialog.show(activity.getSupportFragmentManager(), null);
        Rows.idle();
        return dialog;
    }

    @Test
    public void deliveryTimes() {
        Object[][] chosen = new Object[1][];
        DeliveryTimeDialog dialog = dialog(chosen);
        List<DeliveryTimeModel> days = Arrays.asList(model(DAYS, DeliveryTimeModel[].class));
        dialog.onSelectDay(days.get(2), 2);

        RecyclerView timeList = Rows.show(activity, new DeliveryTimeAdapter(activity, dialog, days.get(2).getTimes(), false));
        TimeSlotViewHolder morning = (TimeSlotViewHolder) holder(timeList, 0);
        assertEquals("20.00 TL", text(morning.priceText));
        assertTrue((morning.priceText.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("10.00 TL", text(morning.discountedPriceText));
        assertEquals(View.GONE, ((TimeSlotViewHolder) holder(timeList, 1)).priceText.getVisibility());
        TimeSlotViewHolder evening = (TimeSlotViewHolder) holder(timeList, 2);
        assertEquals("Free", text(evening.discountedPriceText));
        assertEquals(ContextCompat.getColor(activity, R.color.red), evening.discountedPriceText.getCurrentTextColor());

        evening.itemView.performClick();
        assertArrayEquals(new Object[]{"14 May Evening", 3, "2026-05-14", 2, 2}, chosen[0]);
        assertTrue(days.get(2).getTimes().get(2).isSelected());
        assertFalse(days.get(2).getTimes().get(0).isSelected());

        // today and tomorrow read as the word and the time; hidden marketing prices show free
        DeliveryTimeDialog tomorrow = dialog(chosen);
        tomorrow.onSelectDay(days.get(1), 1);
        RecyclerView hidden = Rows.show(activity, new DeliveryTimeAdapter(activity, tomorrow, days.get(2).getTimes(), true));
        assertEquals("Free", text(((TimeSlotViewHolder) holder(hidden, 0)).discountedPriceText));
        holder(hidden, 0).itemView.performClick();
        assertEquals("Tomorrow Morning", chosen[0][0]);
    }

    @Test
    public void ordersAndOrderLines() {
        ArrayList<OrderOldModel> orders = new ArrayList<>(Arrays.asList(model(
                "[{\"id\":57,\"price\":123.5,\"status_name\":\"On the way\",\"created_at\":\"2026-05-12 10:00\"}]",
                OrderOldModel[].class)));
        RecyclerView list = Rows.show(activity, new OrderAdapter(activity, orders));
        View row = holder(list, 0).itemView;
        assertEquals("57", text(row.findViewById(R.id.row_order_id_text)));
        assertEquals("On the way", text(row.findViewById(R.id.row_order_status_text)));
        assertEquals("123.50 TL", text(row.findViewById(R.id.row_order_total_text)));
        row.performClick();
        Intent intent = started(activity);
        assertEquals(DetailsOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("57", intent.getStringExtra("order_id"));

        OrderItemAdapter lines = new OrderItemAdapter(activity);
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
        link.setTitle("Sale\n");
        link.setContent("Fruit\nweek");
        link.setImageUrl("sale.png");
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
        assertEquals(View.VISIBLE, first.findViewById(R.id.row_notification_divider).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.row_notification_image).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.row_notification_divider).getVisibility());
        last.performClick();
        assertEquals(null, started(activity));
        first.performClick();
        Intent intent = started(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://shop.example/sale", intent.getDataString());
    }

    @Test
    public void walletRows() {
        List<WalletTransactionModel> moves = Arrays.asList(model("[{\"id\":\"57\",\"type\":\"Orders\",\"amount\":-40,\"status\":1,\"date\":\"12.05\"},"
                + "{\"id\":\"\",\"type\":\"Deposit\",\"amount\":100,\"status\":0,\"operation\":{\"wallet_operation_type_name\":\"Top-up\"}},"
                + "{\"id\":\"\",\"type\":\"Deposit\",\"amount\":5,\"status\":1}]", WalletTransactionModel[].class));
        RecyclerView list = Rows.show(activity, new TransactionAdapter(moves));
        ProductSearchViewHolder order = (ProductSearchViewHolder) holder(list, 0);
        assertEquals("Order #57", text(order.titleText));
        assertEquals("-40.00 TL", text(order.priceText));
        assertEquals(1f, order.imageView.getAlpha(), 0);
        ProductSearchViewHolder topUp = (ProductSearchViewHolder) holder(list, 1);
        assertEquals("Top-up", text(topUp.titleText));
        assertEquals(0.5f, topUp.imageView.getAlpha(), 0);
        assertEquals(View.GONE, ((ProductSearchViewHolder) holder(list, 2)).titleText.getVisibility());
    }

    @Test
    public void onboardingPages() throws InterruptedException {
        RecyclerView list = Rows.show(activity, new IntroAdapter(new String[]{"intro_shop.json", "intro_delivery.json"},
                new String[]{"Shop", "Delivery"}, new String[]{"Fresh food", ""}));
        IntroViewHolder first = (IntroViewHolder) holder(list, 0);
        assertEquals("Shop", text(first.titleText));
        assertEquals(View.VISIBLE, first.descriptionText.getVisibility());
        Rows.await(() -> first.icon.getComposition() != null);
        assertNotNull(first.icon.getComposition());
        list.scrollToPosition(1);
        Rows.layout(list);
        assertEquals(View.GONE, ((IntroViewHolder) holder(list, 1)).descriptionText.getVisibility());
    }

    @Test
    public void brandTapOpensItsProducts() {
        ArrayList<BrandModel> brands = new ArrayList<>(Arrays.asList(model(
                "[{\"id\":1,\"name\":\"Green Farm\"},{\"id\":2,\"name\":\"Dairy Hill\"}]", BrandModel[].class)));
        RecyclerView list = Rows.show(activity, new BrandAdapter(activity, brands));
        assertEquals("Dairy Hill", text(holder(list, 1).itemView.findViewById(R.id.row_brand_title)));
        holder(list, 1).itemView.performClick();
        Intent intent = started(activity);
        assertEquals(BrandsProductsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("brand_id", 0));
        assertEquals(brands, intent.getSerializableExtra("array"));
    }
}
