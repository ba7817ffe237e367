/*
 * Robolectric tests for MainActivity's home tab and the screens it opens. Each test builds the
 * activity, waits until the home list fragment has rows loaded from the shop, then clicks rows of
 * the outer list or of a nested row list and checks the next started intent. Tests that edit the
 * shop's JSON, either its sections or its popup, do so before opening and put the data back in a
 * finally block. The last two tests follow the cart badge on the bottom tabs after an add from a
 * home row and after an add on DetailsActivity.
 */
package ist.swh.pazarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.fragments.HomeListFragment;
import app.fragments.ProductsFragment;
import app.viewholder.BannerViewHolder;
import app.viewholder.NestedListViewHolder;
import app.viewholder.ProductViewHolder;
import ist.swh.pazarapp.activities.BrandsProductsActivity;
import ist.swh.pazarapp.activities.DetailsActivity;
import ist.swh.pazarapp.activities.MainActivity;
import ist.swh.pazarapp.activities.ProductsActivity;
import ist.swh.pazarapp.activities.SearchActivity;
import shop.ShopServer;
import shop.ShopUser;
import utils.SessionManager;

/** The home tab of MainActivity against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ShopServer shop;
    private ShopUser user;

    /**
     * A new shop and signed-in user per test. The cart starts empty, which the badge tests rely
     * on.
     */
    @Before
    public void setUp() throws Exception {
        shop = AppStart.shop();
        user = CartFlow.signIn(shop);
    }

    /**
     * setup() runs the whole lifecycle. The test then polls until the home fragment exists and its
     * adapter has rows, and calls CartFlow.settle before handing the activity back.
     */
    private MainActivity open() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NetworkTest.await(() -> home(main) != null && home(main).homeAdapter.getItemCount() > 0);
        CartFlow.settle();
        return main;
    }

    /**
     * Returns null until MainActivity has created its home fragment, so the polling in open does
     * not throw early.
     */
    private static HomeListFragment home(MainActivity main) {
        return main.homeFragment == null ? null : main.homeFragment.homeListFragment;
    }

    /**
     * The nested list inside a home row. This only works for rows held by NestedListViewHolder,
     * not for the slider at row 0.
     */
    private static RecyclerView rowList(MainActivity main, int row) {
        return ((NestedListViewHolder) CartFlow.row(home(main).recyclerView, row)).recycler;
    }

    /**
     * Each call consumes one started intent. It returns null when nothing was started.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homeTabShowsSliderCategoriesBrandsAndSectionsOnFirstOpen() throws Exception {
        MainActivity main = open();
        HomeListFragment home = home(main);
        // Slider, categories, brands, then each of the stand-in's sections, the first one included.
        assertEquals(6, home.homeAdapter.getItemCount());
        // Expected view types by position, checked one at a time so a reordered row fails at its
        // own index.
        int[] types = {-2, -1, 0, 1, 2, 1};
        for (int i = 0; i < types.length; i++) assertEquals(types[i], home.homeAdapter.getItemViewType(i));
        // The slider has 3 pages, the categories and brands rows hold 3 items each, and row 4
        // holds a single item.
        assertEquals(3, ((ViewPager2) CartFlow.row(home.recyclerView, 0).itemView.findViewById(R.id.row_slider_images_pager))
                .getAdapter().getItemCount());
        assertEquals("Categories", ((NestedListViewHolder) CartFlow.row(home.recyclerView, 1)).titleText.getText().toString());
        assertEquals(3, rowList(main, 1).getAdapter().getItemCount());
        assertEquals(3, rowList(main, 2).getAdapter().getItemCount());
        assertEquals("Fresh picks", ((NestedListViewHolder) CartFlow.row(home.recyclerView, 3)).titleText.getText().toString());
        assertEquals("Apples", ((ProductViewHolder) CartFlow.row(rowList(main, 3), 0)).nameText.getText().toString());
        assertEquals(1, rowList(main, 4).getAdapter().getItemCount());
        // The popup is visible on first open, driven by the shop's popup data.
        assertEquals(View.VISIBLE, main.popupLayout.getVisibility());
    }

    @Test
    public void pullToRefreshReloadsTheRows() throws Exception {
        MainActivity main = open();
        // The original sections are kept so the finally block can restore them even if an
        // assertion fails.
        JSONObject sections = shop.data.json;
        Object kept = sections.get("sections");
        sections.put("sections", new org.json.JSONArray().put(sections.getJSONArray("sections").get(0)));
        try {
            CartFlow.awaitCall(shop, "home", () -> home(main).onRefresh());
            // With one section left, the list drops from 6 rows to 4: the three fixed rows plus
            // that section.
            NetworkTest.await(() -> home(main).homeAdapter.getItemCount() == 4);
            assertEquals(4, home(main).homeAdapter.getItemCount());
        } finally {
            sections.put("sections", kept);
        }
    }

    @Test
    public void tappingASlideBannerCategoryBrandAndProductOpensItsScreen() throws Exception {
        MainActivity main = open();
        ViewPager2 slider = CartFlow.row(home(main).recyclerView, 0).itemView.findViewById(R.id.row_slider_images_pager);
        ((BannerViewHolder) CartFlow.row((RecyclerView) slider.getChildAt(0), 0)).image.performClick();
        // The first slide opens the products screen on page 0. The single item in row 4 opens page
        // 2.
        showsCategoryPage(next(), 0);

        CartFlow.row(rowList(main, 4), 0).itemView.performClick();
        showsCategoryPage(next(), 2);

        // Item 1 of the categories row opens ProductsActivity for category 2, along with all 3
        // home categories.
        CartFlow.row(rowList(main, 1), 1).itemView.performClick();
        Intent intent = next();
        assertEquals(ProductsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("category_id", 0));
        assertEquals(3, ((List<?>) intent.getSerializableExtra("categories")).size());

        CartFlow.row(rowList(main, 2), 1).itemView.performClick();
        intent = next();
        assertEquals(BrandsProductsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, ((List<?>) intent.getSerializableExtra("array")).size());
        // Only a positive brand id is required, while the whole brand list of 3 is passed along.
        assertTrue(intent.getIntExtra("brand_id", 0) > 0);

        CartFlow.row(rowList(main, 3), 1).itemView.performClick();
        intent = next();
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        // Item 1 of the first section is product 102.
        assertEquals(102, intent.getIntExtra("product_id", 0));
    }

    /** The products screen a slide or banner opened: on the category's page among the home categories, with its products. */
    private static void showsCategoryPage(Intent intent, int page) throws Exception {
        // Builds the screen from the tapped item's intent, then waits until the current page's
        // fragment has items.
        ProductsActivity products = Robolectric.buildActivity(ProductsActivity.class, intent).setup().get();
        NetworkTest.await(() -> productsPage(products) != null && !productsPage(products).flatItems.isEmpty());
        assertEquals(3, products.items.size());
        assertEquals(page, products.pager.getCurrentItem());
        assertTrue(products.items.get(page).isSelected());
        assertFalse(productsPage(products).flatItems.isEmpty());
    }

    private static ProductsFragment productsPage(ProductsActivity products) {
        // FragmentStateAdapter tags page fragments "f" plus the item id. This lookup assumes that
        // id equals the page position.
        return (ProductsFragment) products.getSupportFragmentManager().findFragmentByTag("f" + products.pager.getCurrentItem());
    }

    @Test
    public void headerSearchOpensTheSearchScreen() throws Exception {
        MainActivity main = open();
        main.findViewById(R.id.home_search_image_view).performClick();
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void popupOpensItsLinkProductOrCategoryAndHides() throws Exception {
        JSONObject popup = shop.data.json.getJSONObject("popup");
        // Each pair is a popup kind and its content. The popup JSON is rewritten and MainActivity
        // reopened for each kind, since the activity reads the popup when it opens.
        String[][] kinds = {{"link", "http://127.0.0.1/offers"}, {"product", "201"}, {"category", "2"}};
        try {
            for (String[] kind : kinds) {
                popup.put("type", kind[0]).put("content", kind[1]);
                MainActivity main = open();
                assertEquals(View.VISIBLE, main.popupLayout.getVisibility());
                main.findViewById(R.id.main_popup_image_view).performClick();
                Intent intent = next();
                // A link opens an ACTION_VIEW intent on the address, a product opens its details
                // by id, and a category opens the products screen with the category list.
                if (kind[0].equals("link")) {
                    assertEquals(Intent.ACTION_VIEW, intent.getAction());
                    assertEquals(kind[1], intent.getDataString());
                } else if (kind[0].equals("product")) {
                    assertEquals(201, intent.getIntExtra("product_id", 0));
                } else {
                    assertEquals(2, intent.getIntExtra("category_id", 0));
                    assertEquals(3, ((List<?>) intent.getSerializableExtra("categories")).size());
                }
                // Tapping the popup also hides it.
                assertEquals(View.GONE, main.popupLayout.getVisibility());
            }
            MainActivity main = open();
            // Closing the popup hides it without starting any screen.
            main.findViewById(R.id.main_popup_close_text_view).performClick();
            assertEquals(View.GONE, main.popupLayout.getVisibility());
            assertEquals(null, next());
        } finally {
            // Resets the popup to the category kind for later readers of the shared data.
            popup.put("type", "category").put("content", "2");
        }
    }

    @Test
    public void addingAProductFromAHomeRowChangesTheCartBadge() throws Exception {
        MainActivity main = open();
        BottomNavigationView tabs = main.findViewById(R.id.main_tabs);
        // Before any add the badge is either missing or hidden.
        assertTrue(tabs.getBadge(R.id.tab_cart) == null || !tabs.getBadge(R.id.tab_cart).isVisible());
        ProductViewHolder apples = (ProductViewHolder) CartFlow.row(rowList(main, 3), 0);
        CartFlow.awaitCall(shop, "add_to_cart", () -> apples.cartLayout.performClick());
        // The badge changes only after the add_to_cart answer arrives, so the test polls for it.
        NetworkTest.await(() -> tabs.getBadge(R.id.tab_cart) != null && tabs.getBadge(R.id.tab_cart).isVisible());
        assertEquals(1.0, user.cart.get(101), 0);
        assertNotNull(tabs.getBadge(R.id.tab_cart));
        assertEquals(1, tabs.getBadge(R.id.tab_cart).getNumber());
    }

    @Test
    public void cartBadgeFollowsAnAddOnTheDetailsScreen() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Main is paused and stopped so that the add happens while it is in the background.
        controller.pause().stop();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("product_id", 201)).setup().get();
        NetworkTest.await(() -> details.product != null);
        CartFlow.awaitCall(shop, "add_to_cart", () -> details.findViewById(R.id.details_add_text_view).performClick());
        // The badge must be refreshed from the session's cart count when MainActivity restarts and
        // resumes, since the add happened while it was stopped.
        NetworkTest.await(() -> SessionManager.getCartCount() == 1);
        controller.restart().resume();
        BottomNavigationView tabs = controller.get().findViewById(R.id.main_tabs);
        assertEquals(1, tabs.getBadge(R.id.tab_cart).getNumber());
        assertTrue(tabs.getBadge(R.id.tab_cart).isVisible());
    }
}
