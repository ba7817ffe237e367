/*
 * Loads the account's details as request 0, lets the user edit name and email, and saves them as
 * request 1; both requests are authorized. Every successful reply writes name, email and mobile
 * into SessionManager. After the load the form is filled from the session, while after the save
 * the screen closes.
 */
package ist.swh.pazarapp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import app.util.AccountNavigator;
import app.util.AppUtils;
import base.HostActivity;
import ist.swh.pazarapp.R;
import listeners.ApiCallback;
import network.LoadingHelper;
import utils.SessionManager;

/** The account's name and email: loaded from the shop, edited and saved back to it and the session. */
public class EditAccountActivity extends HostActivity implements View.OnClickListener, ApiCallback {
    EditText nameEdit, emailEdit;
    TextView mobileText;
    LoadingHelper loadingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_account);
        setTitle(R.string.edit_account_title);
        nameEdit = findViewById(R.id.edit_account_name_edit);
        emailEdit = findViewById(R.id.edit_account_email_edit);
        mobileText = findViewById(R.id.edit_account_mobile_text_view);
        findViewById(R.id.edit_account_save_button).setOnClickListener(this);
        loadingHelper = new LoadingHelper(this, this, findViewById(R.id.edit_account_root));
        loadingHelper.setEndpoint("user_details", 0);
        loadingHelper.authorized = true;
        loadingHelper.execute();
    }

    @Override
    public void onClick(View view) {
        // Both fields are trimmed before checking, so a name of only spaces counts as empty.
        String name = nameEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();
        if (name.isEmpty()) {
            AppUtils.showFieldError(this, nameEdit, R.string.edit_account_name_warning);
        } else if (!email.isEmpty() && !AppUtils.isValidEmail(email)) {
            AppUtils.showFieldError(this, emailEdit, R.string.edit_account_email_warning);
        } else {
            AppUtils.hideKeyboard(this);
            loadingHelper.setEndpoint("update_profile", 1);
            loadingHelper.addParam("name", name);
            loadingHelper.addParam("email", email);
            loadingHelper.authorized = true;
            loadingHelper.blockUi = true;
            loadingHelper.returnErrors = true;
            loadingHelper.execute();
        }
    }

    @Override
    public void onResponse(int requestId, int statusCode, JSONObject body) {
        if (statusCode != 200) {
            // Shows the body's message, or the generic loading error when the body has none.
            AccountNavigator.showErrorMessage(this, body.optString("message", getString(R.string.loading_error)));
            return;
        }
        SessionManager.setName(body.optString("name"));
        SessionManager.setEmail(body.optString("email"));
        SessionManager.setPhone(body.optString("mobile"));
        // A successful save closes the screen without refilling the form.
        if (requestId == 1) {
            finish();
            return;
        }
        nameEdit.setText(SessionManager.getName());
        emailEdit.setText(SessionManager.getEmail());
        // The stored phone is shown with a leading 0, so "123" appears as "0123".
        mobileText.setText(String.format("0%s", SessionManager.getPhone()));
    }
}
