package base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import java.util.Locale;

import database.AppDatabase;
import ist.swh.pazarapp.activities.AddressManager;
import app.util.AccountNavigator;
import app.util.AppUtils;
import ist.swh.pazarapp.R;
import utils.SessionManager;

/** The app's base activity: every screen extends it to share the app's helpers. */
public class HostActivity extends AppCompatActivity {
    /** The local database of saved addresses. */
    public AppDatabase database;
    public AddressManager addressManager;
    public AccountNavigator accountNavigator = AccountNavigator.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first, since the locale lines below read the stored language through it.
        SessionManager.init(this);
        // The stored language, so a screen built after a restart or LanguageDialog's rebuild shows it.
        Locale.setDefault(new Locale(SessionManager.getLanguage()));
        // A copy, so the new locale is applied only through updateConfiguration below.
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.setLocale(Locale.getDefault());
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        // A new Room instance on every onCreate; the shared AddressManager is then pointed at the
        // newest one.
        database = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "app_database").build();
        addressManager = AddressManager.getInstance();
        addressManager.database = database;
        // Called last, after the locale is set, so fragments restored by super inflate in the
        // stored language.
        super.onCreate(savedInstanceState);
    }

    /** An expired session (401): warns, forgets the user and closes the screen. */
    public void closeLoggedOut() {
        Toast.makeText(this, R.string.logged_out_warning, Toast.LENGTH_LONG).show();
        AppUtils.clearSession(this);
        finish();
    }
}
