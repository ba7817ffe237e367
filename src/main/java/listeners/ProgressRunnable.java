package listeners;

import android.view.View;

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
        // View changes must happen on the main thread, so this runnable has to be posted there
        // rather than run on a worker.
        client.activity.binding.progressHolder.child.setVisibility(View.GONE);
    }
}
