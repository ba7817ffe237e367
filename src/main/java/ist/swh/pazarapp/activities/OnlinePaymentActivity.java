package ist.swh.pazarapp.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import layouts.ChildViewBinding;

import base.HostActivity;
import ist.swh.pazarapp.R;
import listeners.PaymentChromeClient;

/**
 * The bank's 3-D Secure page (extra "html") in a WebView; PaymentChromeClient returns RESULT_OK once the
 * page reaches the shop's iyzipay_checkout address.
 */
public class OnlinePaymentActivity extends HostActivity {
    public WebView webView;
    public Binding binding;

    /** The progress overlay above the page. */
    public static final class Binding {
        public ChildViewBinding progressHolder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_payment);
        binding = new Binding();
        binding.progressHolder = new ChildViewBinding(findViewById(R.id.online_payment_root), findViewById(R.id.online_payment_progress_holder), 0);
        webView = findViewById(R.id.online_payment_web_view);
        // JavaScript is enabled for the page passed in extra "html".
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps redirects and links inside this WebView instead of handing
        // them to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new PaymentChromeClient(this));
        // The page is loaded from the "html" string with no base URL.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("html"), "text/html", "UTF-8", null);
    }
}
