/*
 * Formats the login phone field to the mask "### ### ## ##" as the user types, and updates the
 * login button's opacity. onTextChanged adds the mask's spaces where the text lacks them and
 * writes the result back to the field. afterTextChanged makes the button fully opaque only when
 * the number is valid and both checkboxes are checked.
 */
package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.AppUtils;
import ist.swh.pazarapp.activities.LoginActivity;

public final class PhoneNumberWatcher implements TextWatcher {

    public final LoginActivity activity;

    public PhoneNumberWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int startIndex, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int startIndex, int before, int count) {
        try {
            StringBuilder builder = new StringBuilder(sequence);
            // Runs only when characters were added, so deleting text never triggers reformatting.
            if (count > 0) {
                String mask = "### ### ## ##";
                String str = builder.toString();
                String cleanString = str;

                boolean isValid = true;
                // A character that differs from a non-# mask position, such as a digit where the
                // mask has a space, marks the text as unformatted. Text longer than the mask
                // throws StringIndexOutOfBoundsException, which the catch swallows, leaving the
                // text unchanged.
                for (int index = 0; index < cleanString.length(); index++) {
                    char c = mask.charAt(index);
                    if (c != '#' && c != cleanString.charAt(index)) {
                        isValid = false;
                        break;
                    }
                }

                if (!isValid) {
                    // The builder grows as spaces are inserted, and the loop reads its new length
                    // each time; for example, 5321 mismatches at index 3 and becomes 532 1.
                    for (int index = 0; index < builder.length(); index++) {
                        char c = mask.charAt(index);
                        if (c != '#' && c != builder.charAt(index)) {
                            builder.insert(index, c);
                        }
                    }
                    // setText calls this watcher again, but the reformatted text now passes the
                    // mask check, so nothing more is inserted.
                    activity.phoneEdit.setText(builder);
                    // Puts the cursor at the end, after the inserted spaces.
                    activity.phoneEdit.setSelection(activity.phoneEdit.getText().length());
                }
            }
        } catch (StringIndexOutOfBoundsException exception) {
            //NOP
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only the alpha changes to 0.5, so the button still receives clicks either way.
        activity.loginButton.setAlpha(AppUtils.isValidMobile(activity.phoneEdit.getText().toString())
                && activity.consentCheckBox.isChecked()
                && activity.agreementCheckBox.isChecked()
                ? 1f : .5f);
    }
}
