package ist.swh.pazarapp.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.fragments.ProfileFragment;
import base.HostActivity;
import ist.swh.pazarapp.R;

/** The home of the app's four tabs: home, cart, wishlist and profile. */
public class MainActivity extends HostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView tabs = findViewById(R.id.main_tabs);
        tabs.setOnItemSelectedListener(item -> showTab(item.getItemId()));
        if (savedInstanceState == null) showTab(R.id.tab_home);
    }

    private boolean showTab(int itemId) {
        Fragment tab = createTab(itemId);
        if (tab != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, tab).commit();
        }
        return true;
    }

    /** The fragment each tab shows. */
    private Fragment createTab(int itemId) {
        if (itemId == R.id.tab_profile) return new ProfileFragment();
        return null;
    }
}
