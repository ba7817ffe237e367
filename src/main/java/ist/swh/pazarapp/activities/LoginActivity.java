/*
 * Signs a user in by mobile number. onCreate wires the number field, the two consent boxes and the
 * linked legal texts. onClick checks the number and both boxes before it sends a "login" request.
 * onResponse stores the returned profile in SessionManager and restarts the app from the splash
 * screen.
 */
package ist.swh.pazarapp.activities;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import app.util.AccountNavigator;
import app.util.AppUtils;
import base.HostActivity;
import ist.swh.pazarapp.R;
import listeners.ApiCallback;
import listeners.LoginEditorActionListener;
import listeners.LoginPrivacySpan;
import listeners.LoginTermsSpan;
import listeners.LoginWalletSpan;
import listeners.PhoneNumberWatcher;
import network.LoadingHelper;
import utils.SessionManager;

/**
 * Sign-in with a mobile number after accepting the privacy notice and the agreements; the app then
 * starts over from the splash screen, which stores the user's current address.
 */
public class LoginActivity extends HostActivity implements View.OnClickListener, ApiCallback {
    public EditText phoneEdit;
    public View loginButton;
    public CheckBox consentCheckBox, agreementCheckBox;
    LoadingHelper loadingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(R.string.login_title);
        phoneEdit = findViewById(R.id.login_phone_edit);
        loginButton = findViewById(R.id.login_button);
        consentCheckBox = findViewById(R.id.login_consent_check_box);
        agreementCheckBox = findViewById(R.id.login_agreement_check_box);
        loadingHelper = new LoadingHelper(this, this, findViewById(R.id.login_root));

        PhoneNumberWatcher watcher = new PhoneNumberWatcher(this);
        phoneEdit.addTextChangedListener(watcher);
        phoneEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
        // When either box changes, the watcher runs again on the current text, so whatever it
        // derives from the screen is refreshed without the user typing.
        consentCheckBox.setOnCheckedChangeListener((box, checked) -> watcher.afterTextChanged(phoneEdit.getText()));
        agreementCheckBox.setOnCheckedChangeListener((box, checked) -> watcher.afterTextChanged(phoneEdit.getText()));
        // One run before any input, so the first screen state matches an empty or restored field.
        watcher.afterTextChanged(phoneEdit.getText());
        loginButton.setOnClickListener(this);

        String privacy = getString(R.string.login_privacy_link);
        link(findViewById(R.id.login_consent_text_view), getString(R.string.login_consent, privacy),
                new String[]{privacy}, new ClickableSpan[]{new LoginPrivacySpan(this)});
        String terms = getString(R.string.login_terms_link);
        String wallet = getString(R.string.login_wallet_link);
        link(findViewById(R.id.login_agreement_text_view), getString(R.string.login_agreement, terms, wallet),
                new String[]{terms, wallet}, new ClickableSpan[]{new LoginTermsSpan(this), new LoginWalletSpan(this)});
    }

    private static void link(TextView view, String text, String[] parts, ClickableSpan[] spans) {
        SpannableString spannable = new SpannableString(text);
        for (int i = 0; i < parts.length; i++) {
            int start = text.indexOf(parts[i]);
            spannable.setSpan(spans[i], start, start + parts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannable);
        // Without LinkMovementMethod the ClickableSpans are drawn but taps on them are not
        // delivered.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        if (view != loginButton) return;
        // The number is checked first, so a bad number shows a field error even when the boxes are
        // also unticked.
        if (!AppUtils.isValidMobile(phoneEdit.getText().toString())) {
            AppUtils.showFieldError(this, phoneEdit, R.string.login_mobile_warning);
        } else if (!consentCheckBox.isChecked() || !agreementCheckBox.isChecked()) {
            AccountNavigator.showErrorMessage(this, getString(R.string.login_confirm_warning));
        } else {
            AppUtils.hideKeyboard(this);
            loadingHelper.setEndpoint("login", 0);
            // Spaces are removed before sending, e.g. "0555 123 45 67" becomes "05551234567"; the
            // check above ran on the raw text.
            loadingHelper.addParam("mobile", phoneEdit.getText().toString().replace(" ", ""));
            loadingHelper.blockUi = true;
            loadingHelper.returnErrors = true;
            loadingHelper.execute();
        }
    }

    @Override
    public void onResponse(int requestId, int statusCode, JSONObject body) {
        // Any other status shows the server's "message", or the generic login failure text when
        // there is none.
        if (statusCode != 200) {
            AccountNavigator.showErrorMessage(this, body.optString("message", getString(R.string.login_failed)));
            return;
        }
        // Missing fields are stored as the opt defaults: empty text, false for "wallet", and 0 for
        // "wallet_balance", which is narrowed to float.
        SessionManager.setToken(body.optString("token"));
        SessionManager.setName(body.optString("name"));
        SessionManager.setPhone(body.optString("mobile"));
        SessionManager.setEmail(body.optString("email"));
        SessionManager.setWalletEnabled(body.optBoolean("wallet"));
        SessionManager.setWalletBalance((float) body.optDouble("wallet_balance", 0));
        accountNavigator.openSplash(this);
        // finishAffinity closes this screen and those below it in the task, so Back cannot return
        // to the login form.
        finishAffinity();
    }
}
