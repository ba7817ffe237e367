package ist.swh.pazarapp.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.fragments.ProfileFragment;
import app.fragments.CartFragment;
import base.HostActivity;
import ist.swh.pazarapp.R;
import utils.SessionManager;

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
        if (itemId == R.id.tab_cart) return new CartFragment();
        return null;
    }

    /** Shows the number of cart lines on the cart tab. */
    public void updateCartBadge() {
        BottomNavigationView tabs = findViewById(R.id.main_tabs);
        if (SessionManager.getCartCount() > 0) {
            tabs.getOrCreateBadge(R.id.tab_cart).setNumber(SessionManager.getCartCount());
        } else {
            tabs.removeBadge(R.id.tab_cart);
        }
    }
}
