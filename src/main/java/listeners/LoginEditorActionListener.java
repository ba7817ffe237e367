/*
 * Lets the keyboard's Done action submit the login form by calling the activity's click handler
 * with the login button, just as a tap would.
 */
package listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import ist.swh.pazarapp.activities.LoginActivity;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {

    public final LoginActivity activity;

    public LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // It returns true only for Done, so every other IME action keeps its default handling.
        boolean handled = false;
        if (i == EditorInfo.IME_ACTION_DONE) {
            activity.onClick(activity.loginButton);
            handled = true;
        }
        return handled;
    }
}
