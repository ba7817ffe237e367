/*
 * Tracks the payment web page's loading progress. Near completion it schedules a ProgressRunnable;
 * otherwise it shows the progress holder. Once the page URL contains the checkout path, it
 * finishes the payment activity with RESULT_OK and an empty intent.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import ist.swh.pazarapp.activities.OnlinePaymentActivity;

public final class PaymentChromeClient extends WebChromeClient {

    public static final int INITIAL_VALUE = 0;

    public final OnlinePaymentActivity activity;

    public PaymentChromeClient(OnlinePaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress >= 99) {
            // At progress 99 or 100, the runnable is posted 10 ms later on a Handler bound to the
            // current thread's looper.
            new Handler().postDelayed(new ProgressRunnable(this, newProgress, 1), 10);
        } else {
            activity.binding.progressHolder.child.setVisibility(View.VISIBLE);
        }

        // This check runs on every progress change, not only at completion, so the activity can
        // finish before the page fully loads.
        if (activity.webView.getUrl() != null && activity.webView.getUrl().contains("mainApi/v1/iyzipay_checkout")) {
            Intent returnIntent = new Intent();
            activity.setResult(Activity.RESULT_OK, returnIntent);
            activity.finish();
        }

        super.onProgressChanged(view, newProgress);
    }
}
