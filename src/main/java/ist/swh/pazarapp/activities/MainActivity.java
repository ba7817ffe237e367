package ist.swh.pazarapp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;

import app.fragments.CartFragment;
import app.fragments.HomeFragment;
import app.fragments.HomeListFragment;
import app.fragments.ProfileFragment;
import app.fragments.WishlistFragment;
import app.viewmodel.HomeViewModel;
import base.HostActivity;
import im.crisp.client.internal.ui.a.a.g_2;
import im.crisp.client.internal.ui.a.a.p_2;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.HomeModel;
import ist.swh.pazarapp.models.PopupModel;
import listeners.ApiCallback;
import network.LoadingHelper;
import utils.SessionManager;

/** The home of the app's four tabs: home, cart, wishlist and profile. */
public class MainActivity extends HostActivity implements ApiCallback {
    /** The home rows (slider, categories, brands and sections) as the home tab shows them. */
    public ArrayList<HomeModel> sections;
    public PopupModel popup;
    public View popupLayout;
    public HomeViewModel homeViewModel;
    public BottomNavigationView tabs;
    public HomeFragment homeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = findViewById(R.id.main_tabs);
        popupLayout = findViewById(R.id.main_popup_layout);
        popupLayout.findViewById(R.id.main_popup_image_view).setOnClickListener(new g_2(this, 1));
        popupLayout.findViewById(R.id.main_popup_close_text_view).setOnClickListener(new p_2(this, 1));
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        // This is the view model's own list object, so changes to homeViewModel.slider show here
        // too.
        sections = homeViewModel.slider;
        tabs.setOnItemSelectedListener(item -> showTab(item.getItemId()));
        // Only on first creation. After recreation the fragment manager restores the shown tab,
        // and adding one here would replace it.
        if (savedInstanceState == null) showTab(R.id.tab_home);
        // The home feed is requested on every onCreate, including after recreation.
        LoadingHelper loadingHelper = new LoadingHelper(this, this, findViewById(R.id.main_container));
        loadingHelper.setEndpoint("home", 0);
        loadingHelper.execute();
    }

    /** The cart may have changed on another screen. */
    @Override
    protected void onResume() {
        super.onResume();
        updateCartBadge();
    }

    private boolean showTab(int itemId) {
        Fragment tab = createTab(itemId);
        if (tab != null) {
            // replace keeps a single tab fragment in the container.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, tab).commit();
        }
        // Returns true even for an unknown id, so the item still shows as selected.
        return true;
    }

    /** The fragment each tab shows. */
    private Fragment createTab(int itemId) {
        // Kept so onResponse can hand the feed to the home tab's list.
        if (itemId == R.id.tab_home) return homeFragment = new HomeFragment();
        if (itemId == R.id.tab_wishlist) return new WishlistFragment();
        if (itemId == R.id.tab_profile) return new ProfileFragment();
        if (itemId == R.id.tab_cart) return new CartFragment();
        return null;
    }

    /** The home feed: it fills the home view model that the home tab shows, and shows the popup. */
    @Override
    public void onResponse(int requestId, int statusCode, JSONObject body) {
        // A failed feed leaves the tabs unchanged and shows no popup.
        if (statusCode != 200) return;
        HomeListFragment home = homeFragment == null ? null : homeFragment.homeListFragment;
        // The feed is forwarded only while the list fragment is attached.
        if (home != null && home.isAdded()) {
            home.onResponse(requestId, statusCode, body);
        }
        JSONObject popupJson = body.optJSONObject("popup");
        if (popupJson != null) {
            // Each response with a "popup" replaces the previous popup model.
            popup = new Gson().fromJson(popupJson.toString(), PopupModel.class);
            Glide.with(this).load(popup.getImageUrl()).into((ImageView) findViewById(R.id.main_popup_image_view));
            popupLayout.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the cart count from the session on the cart tab. */
    public void updateCartBadge() {
        BadgeDrawable badge = tabs.getOrCreateBadge(R.id.tab_cart);
        badge.setNumber(SessionManager.getCartCount());
        // Hidden at zero so the cart tab never shows a "0" badge.
        badge.setVisible(SessionManager.getCartCount() > 0);
    }

    /** Clears the session and goes back to the home tab as a logged-out user. */
    public void logout() {
        SessionManager.clear();
        updateCartBadge();
        // Selecting the home tab runs the tab listener, which puts a fresh home fragment in the
        // container.
        tabs.setSelectedItemId(R.id.tab_home);
    }
}
