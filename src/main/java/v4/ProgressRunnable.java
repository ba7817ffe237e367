package v4;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.j_2;

import listeners.PaymentChromeClient;

/** Kind 1: the payment page finished loading, so its progress overlay goes. */
public final class ProgressRunnable implements Runnable {
    public final PaymentChromeClient client;
    public final int progress;
    public final int kind;

    public ProgressRunnable(PaymentChromeClient client, int progress, int kind) {
        this.client = client;
        this.progress = progress;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((FrameLayout) ((j_2) client.activity.binding.progressHolder).f_3).setVisibility(View.GONE);
    }
}
