/*
 * Undoes an applied coupon on the checkout screen. It clears the flag, the discount and the input,
 * restores the apply label and shows a zero discount, then recomputes the total.
 */
package listeners;

import android.view.View;

import app.util.AppUtils;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.activities.CheckoutActivity;

public final class CouponRemoveListener implements View.OnClickListener {

    public final CheckoutActivity activity;

    public CouponRemoveListener(CheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.couponApplied = false;
        activity.couponDiscount = 0.0;
        activity.couponEdit.setText("");
        activity.couponSubmitText.setText(activity.getString(R.string.checkout_coupon_apply));

        activity.couponCheckedImage.setVisibility(View.GONE);

        activity.discountText.setText(AppUtils.formatPrice(activity,
                0.0));
        // Routes the submit text's clicks back to the activity, so the next tap is handled there.
        activity.couponSubmitText.setOnClickListener(activity);

        // Runs last, after couponDiscount is zero, so the new total no longer includes the
        // discount.
        activity.recalculateTotal();
    }
}
