/*
 * A clickable span that first checks the typed phone number. If the number is invalid, it shows a
 * warning; otherwise it opens a fixed legal page with the number, prefixed with 0 and URL-encoded,
 * as a mobile parameter.
 */
package listeners;

import android.text.style.ClickableSpan;
import android.view.View;

import app.util.AccountNavigator;
import app.util.AppUtils;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.activities.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class LoginWalletSpan extends ClickableSpan {

    public final LoginActivity activity;

    public LoginWalletSpan(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isValidMobile(activity.phoneEdit.getText().toString())) {
            AccountNavigator.showErrorMessage(activity,
                    activity.getString(R.string.login_mobile_warning_before));
        } else {
            // Stays empty if encoding fails, so the page still opens, just without the mobile
            // parameter.
            String mobile = "";
            try {
                // For example, typed 5321234567 becomes &mobile=05321234567.
                mobile = "&mobile=" + URLEncoder.encode(String.format("0%s", activity.phoneEdit.getText().toString()), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            AccountNavigator.getInstance().openTerms(activity,
                    "https://legal.storefront.example/cuzdan-sozlesmesi.php", mobile);
        }
    }
}
