/*
 * Holds direct references to every view of the order details screen, looked up once from the
 * activity's current content view. The views fall into a header (order id, total, date), address,
 * note, payment, bag, coupon, online and wallet totals, the summary rows, and the product list
 * inside the content area. A screen fills these fields from its order data and hides the optional
 * blocks through their layout views.
 */
package ist.swh.pazarapp.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ist.swh.pazarapp.R;

/** Views of activity_details_order. */
public final class ActivityDetailsOrderBinding {
    public final LayoutProgressBinding progressLayout;
    public final TextView orderIdText;
    public final TextView headerTotalText;
    public final TextView orderDateText;
    /**
     * Each optional block has a layout field next to its text fields, so a whole row such as the
     * address, bag, coupon, online total or wallet total can be hidden at once.
     */
    public final View addressLayout;
    public final TextView addressTitleText;
    public final TextView addressDescriptionText;
    public final TextView noteLabelText;
    public final View noteDivider;
    public final TextView paymentNameText;
    public final ImageView paymentImage;
    public final View bagLayout;
    public final TextView bagNameText;
    public final TextView bagPriceText;
    public final View couponLayout;
    public final TextView couponCodeText;
    public final TextView couponValueText;
    public final View onlineTotalLayout;
    public final TextView onlineTotalText;
    public final View walletTotalLayout;
    public final TextView walletTotalText;
    public final TextView subtotalText;
    public final TextView taxesText;
    public final TextView shippingText;
    public final TextView totalDueText;
    public final TextView totalText;
    /**
     * The wrapper around the loaded content, separate from progressLayout, so the screen can
     * switch between the loading overlay and its data.
     */
    public final View contentLayout;
    public final RecyclerView productsList;

    /**
     * Must run after the activity's setContentView, because findViewById searches only the view
     * hierarchy that is already attached. Any id missing from that layout leaves its field null.
     * Each lookup is cast to the field's type, so a layout whose view has another class throws
     * ClassCastException here rather than later.
     */
    public ActivityDetailsOrderBinding(Activity activity) {
        // The found view is handed to LayoutProgressBinding, which casts it to FrameLayout, so the
        // progress include must be a FrameLayout.
        progressLayout = new LayoutProgressBinding(activity.findViewById(R.id.details_order_progress));
        orderIdText = activity.findViewById(R.id.details_order_id_text);
        headerTotalText = activity.findViewById(R.id.details_order_header_total_text);
        orderDateText = activity.findViewById(R.id.details_order_date_text);
        addressLayout = activity.findViewById(R.id.details_order_address_layout);
        addressTitleText = activity.findViewById(R.id.details_order_address_title_text);
        addressDescriptionText = activity.findViewById(R.id.details_order_address_description_text);
        noteLabelText = activity.findViewById(R.id.details_order_note_label_text);
        noteDivider = activity.findViewById(R.id.details_order_note_divider);
        paymentNameText = activity.findViewById(R.id.details_order_payment_name_text);
        paymentImage = activity.findViewById(R.id.details_order_payment_image);
        bagLayout = activity.findViewById(R.id.details_order_bag_layout);
        bagNameText = activity.findViewById(R.id.details_order_bag_name_text);
        bagPriceText = activity.findViewById(R.id.details_order_bag_price_text);
        couponLayout = activity.findViewById(R.id.details_order_coupon_layout);
        couponCodeText = activity.findViewById(R.id.details_order_coupon_code_text);
        couponValueText = activity.findViewById(R.id.details_order_coupon_value_text);
        onlineTotalLayout = activity.findViewById(R.id.details_order_online_total_layout);
        onlineTotalText = activity.findViewById(R.id.details_order_online_total_text);
        walletTotalLayout = activity.findViewById(R.id.details_order_wallet_total_layout);
        walletTotalText = activity.findViewById(R.id.details_order_wallet_total_text);
        subtotalText = activity.findViewById(R.id.details_order_subtotal_text);
        taxesText = activity.findViewById(R.id.details_order_taxes_text);
        shippingText = activity.findViewById(R.id.details_order_shipping_text);
        totalDueText = activity.findViewById(R.id.details_order_total_due_text);
        totalText = activity.findViewById(R.id.details_order_total_text);
        contentLayout = activity.findViewById(R.id.details_order_content);
        productsList = activity.findViewById(R.id.details_order_products_list);
    }
}
