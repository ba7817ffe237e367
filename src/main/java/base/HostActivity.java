package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ist.swh.pazarapp.activities.AddressManager;

import utils.SessionManager;

/** The app's base activity: every screen extends it to share the app's helpers. */
public class HostActivity extends AppCompatActivity {
    public AddressManager addressManager = AddressManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SessionManager.init(this);
        super.onCreate(savedInstanceState);
    }
}
