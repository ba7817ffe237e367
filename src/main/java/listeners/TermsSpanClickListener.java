/*
 * A clickable span on the checkout screen that opens a fixed legal page. It passes the request
 * body that CheckoutActivity.buildRequestBody builds from the activity's current state.
 */
package listeners;

import android.text.style.ClickableSpan;
import android.view.View;

import app.util.AccountNavigator;
import ist.swh.pazarapp.activities.CheckoutActivity;

public final class TermsSpanClickListener extends ClickableSpan {

    public final CheckoutActivity activity;

    public TermsSpanClickListener(CheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AccountNavigator.getInstance().openTerms(activity, "https://legal.storefront.example/satis-sozlesmesi.php",
                CheckoutActivity.buildRequestBody(activity));
    }
}
