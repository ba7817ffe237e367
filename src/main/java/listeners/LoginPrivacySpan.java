/*
 * A clickable span on the login screen that opens a fixed legal page through
 * AccountNavigator.openTerms, with an empty third argument where LoginWalletSpan passes its mobile
 * parameter.
 */
package listeners;

import android.text.style.ClickableSpan;
import android.view.View;

import app.util.AccountNavigator;
import ist.swh.pazarapp.activities.LoginActivity;

public final class LoginPrivacySpan extends ClickableSpan {

    public final LoginActivity activity;

    public LoginPrivacySpan(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AccountNavigator.getInstance().openTerms(activity,
                "https://legal.storefront.example/aydinlatma-metni.php", "");
    }
}
