package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AccountNavigator;

import utils.SessionManager;

/** The app's base activity: every screen extends it to share the app's helpers. */
public class HostActivity extends AppCompatActivity {
    public AccountNavigator accountNavigator = AccountNavigator.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SessionManager.init(this);
        super.onCreate(savedInstanceState);
    }
}
