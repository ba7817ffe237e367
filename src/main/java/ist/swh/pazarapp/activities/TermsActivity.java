package ist.swh.pazarapp.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.nio.charset.StandardCharsets;

import base.HostActivity;
import ist.swh.pazarapp.R;

/** A legal text: the page at extra "url", posted the form body of extra "data" when there is one. */
public class TermsActivity extends HostActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        webView = findViewById(R.id.terms_web_view);
        // A plain WebViewClient keeps links and redirects inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        String data = getIntent().getStringExtra("data");
        // A null or empty "data" loads the url with a GET. Otherwise its UTF-8 bytes, such as
        // "a=1&b=2", are posted as a form body.
        if (data == null || data.isEmpty()) {
            webView.loadUrl(url);
        } else {
            webView.postUrl(url, data.getBytes(StandardCharsets.UTF_8));
        }
    }
}
