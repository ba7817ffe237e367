/*
 * Tests the catalogue screens and the wishlist tab for a signed-in user against the shop server.
 * Each screen is built directly from an intent with the extras it reads. The test then waits,
 * through NetworkTest.await, until the answers it needs have reached the fragments. Pager pages
 * are looked up by the tag "f" plus their position. Server calls are checked through the shop's
 * call log: which endpoint was hit, and with which id, page, keyword or brand_id. The wishlist
 * test also drives a refused load, an empty list and an expired token.
 */
package ist.swh.pazarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.fragments.BrandProductsFragment;
import app.fragments.HomeFragment;
import app.fragments.ProductsFragment;
import app.fragments.WishlistFragment;
import ist.swh.pazarapp.activities.BrandsProductsActivity;
import ist.swh.pazarapp.activities.DetailsActivity;
import ist.swh.pazarapp.activities.MainActivity;
import ist.swh.pazarapp.activities.ProductsActivity;
import ist.swh.pazarapp.activities.SearchActivity;
import ist.swh.pazarapp.models.BrandModel;
import ist.swh.pazarapp.models.CategoryModel;
import shop.ShopServer;
import shop.ShopUser;
import utils.SessionManager;

/** The catalogue screens (category products, brands, details, search) and the wishlist tab. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    /**
     * Set again by setUp for every test; each test signs in a new user on the shared server.
     */
    private ShopServer shop;
    private ShopUser user;

    @Before
    public void setUp() throws Exception {
        shop = AppStart.shop();
        user = CartFlow.signIn(shop);
    }

    /**
     * An explicit intent to the given activity class in the test application.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Returns null until the page at that position has been created and added.
     */
    private static Fragment page(androidx.fragment.app.FragmentActivity activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /**
     * Builds three categories with ids 1 to 3 at list positions 0 to 2, so category id n is
     * expected at pager page n - 1. It waits until the current page's fragment exists and has at
     * least one flat item.
     */
    private ProductsActivity openCategory(int categoryId) throws Exception {
        ArrayList<CategoryModel> categories = new ArrayList<>();
        String[] names = {"Fruit & Vegetables", "Dairy", "Bakery"};
        for (int i = 0; i < names.length; i++) {
            CategoryModel category = new CategoryModel();
            category.setId(i + 1);
            category.setName(names[i]);
            categories.add(category);
        }
        Intent intent = intent(ProductsActivity.class).putExtra("categories", categories)
                .putExtra("category_id", categoryId).putExtra("subcategory_id", 0);
        ProductsActivity activity = Robolectric.buildActivity(ProductsActivity.class, intent).setup().get();
        NetworkTest.await(() -> page(activity, activity.pager.getCurrentItem()) != null
                && !((ProductsFragment) page(activity, activity.pager.getCurrentItem())).flatItems.isEmpty());
        return activity;
    }

    @Test
    public void categoryOpensAtItsPageAndTabsPageBetweenCategories() throws Exception {
        ProductsActivity activity = openCategory(2);
        // Category id 2 (Dairy) opens at page 1, and its products are fetched with id 2.
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals("2", shop.lastCall("sub_categories_products").param("id"));
        assertTrue(activity.items.get(1).isSelected());
        ProductsFragment dairy = (ProductsFragment) page(activity, 1);
        assertEquals(2, dairy.subcategories.size());
        assertEquals(4, dairy.productAdapter.getItemCount());
        // a section header spans the grid's three columns, a product takes one
        assertEquals(3, dairy.productLayoutManager.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, dairy.productLayoutManager.getSpanSizeLookup().getSpanSize(1));

        // Tapping the tab at position 2 moves the pager to page 2, fetches id 3, and moves the
        // selected flag from item 1 to item 2.
        CartFlow.awaitCall(shop, "sub_categories_products", () -> CartFlow.row(activity.tabList, 2).itemView.performClick());
        assertEquals(2, activity.pager.getCurrentItem());
        assertEquals("3", shop.lastCall("sub_categories_products").param("id"));
        assertTrue(activity.items.get(2).isSelected());
        assertFalse(activity.items.get(1).isSelected());
    }

    @Test
    public void pickingASubcategoryScrollsTheGrid() throws Exception {
        ProductsActivity activity = openCategory(1);
        ProductsFragment fruit = (ProductsFragment) page(activity, 0);
        // Tapping the second subcategory makes it current (id 12). The grid scrolls to its header
        // at flat position 3, and it is recorded as the scroll anchor.
        CartFlow.row(fruit.subcategoryRecycler, 1).itemView.performClick();
        NetworkTest.await(() -> fruit.productLayoutManager.findFirstVisibleItemPosition() > 0);
        assertEquals(12, fruit.subcategoryId);
        assertEquals(3, fruit.flatPositionOf(1));
        assertTrue(fruit.productLayoutManager.findFirstVisibleItemPosition() > 0);
        assertTrue(fruit.subcategories.get(1).isSelected());
        assertEquals(1, fruit.scrollAnchor);
    }

    @Test
    public void brandPagesThroughItsProductsAndTheStripMovesThePager() throws Exception {
        ArrayList<BrandModel> brands = new ArrayList<>();
        for (int id = 1; id <= 3; id++) {
            BrandModel brand = new BrandModel();
            brand.setId(id);
            brand.setName("Brand " + id);
            brands.add(brand);
        }
        BrandsProductsActivity activity = Robolectric.buildActivity(BrandsProductsActivity.class,
                intent(BrandsProductsActivity.class).putExtra("brand_id", 1).putExtra("array", brands)).setup().get();
        // Waits for four products. The last brand call asking for page 2 and the page count of 2
        // show both pages were fetched to get them.
        NetworkTest.await(() -> page(activity, 0) != null && ((BrandProductsFragment) page(activity, 0)).products.size() == 4);
        BrandProductsFragment green = (BrandProductsFragment) page(activity, 0);
        assertEquals(4, green.products.size());
        assertEquals(2, green.pageCount);
        assertEquals("2", shop.lastCall("brand").param("page"));
        assertEquals("1", shop.lastCall("brand").param("brand_id"));

        // Tapping the second brand in the strip moves the pager to page 1 and makes brand id 2
        // current. A brand call with brand_id 2 must appear in the log.
        CartFlow.row(activity.brandList, 1).itemView.performClick();
        NetworkTest.await(() -> page(activity, 1) != null && !((BrandProductsFragment) page(activity, 1)).products.isEmpty());
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals(2, activity.selectedId);
        assertTrue(brands.get(1).isSelected());
        assertTrue(shop.calls().stream().anyMatch(c -> c.endpoint.equals("brand") && "2".equals(c.param("brand_id"))));
    }

    @Test
    public void detailsShowTheProductAndAddItToTheCart() throws Exception {
        // The details screen takes only the product id and loads the product itself; the test
        // waits until it has arrived.
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class,
                intent(DetailsActivity.class).putExtra("product_id", 201)).setup().get();
        NetworkTest.await(() -> activity.product != null);
        assertEquals("Whole Milk", ((TextView) activity.findViewById(R.id.details_name_text_view)).getText().toString());
        assertEquals("35.75 TL", ((TextView) activity.findViewById(R.id.details_price_text_view)).getText().toString());
        CartFlow.awaitCall(shop, "add_to_cart", () -> activity.findViewById(R.id.details_add_text_view).performClick());
        // The quantity text changes on the main thread after the add is handled, so it gets its
        // own wait.
        NetworkTest.await(() -> "1".contentEquals(activity.quantityText.getText()));
        assertEquals(1.0, user.cart.get(201), 0);
        assertEquals("1", activity.quantityText.getText().toString());
        assertEquals(1, SessionManager.getCartCount());
    }

    @Test
    public void searchShowsResultsAndLoadsTheNextPage() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent(SearchActivity.class)).setup().get();
        activity.searchEdit.setText("milk");
        // The search runs on the keyboard's search action, not on each keystroke; "milk" gives one
        // result.
        CartFlow.awaitCall(shop, "search", () -> activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH));
        assertEquals("milk", shop.lastCall("search").param("keyword"));
        NetworkTest.await(() -> activity.adapter.getItemCount() == 1);
        assertEquals(1, activity.adapter.getItemCount());

        // A one-letter keyword matches many products across several pages. The wait ends when more
        // than two have arrived and no load is running.
        activity.searchEdit.setText("e");
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        NetworkTest.await(() -> activity.products.size() > 2 && !activity.isLoading);
        assertTrue(activity.pageCount > 1);
        // The screen has loaded pages up to the last, and the last search call asked for that
        // page. Every product loaded is in the adapter.
        assertEquals(activity.pageCount, activity.page);
        assertEquals(String.valueOf(activity.pageCount), shop.lastCall("search").param("page"));
        assertEquals(activity.products.size(), activity.adapter.getItemCount());
        assertTrue(activity.products.size() > 2 * (activity.pageCount - 1));
    }

    @Test
    public void wishlistTabListsTheWishlistEmptiesAndLogsOutOn401() throws Exception {
        user.wishlist.add(101);
        user.wishlist.add(302);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.main_tabs);
        tabs.setSelectedItemId(R.id.tab_wishlist);
        NetworkTest.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof WishlistFragment
                && ((WishlistFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container)).products.size() == 2);
        WishlistFragment wishlist = (WishlistFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertEquals(2, wishlist.adapter.getItemCount());
        // after a refused load hid the list, the next load shows it again
        wishlist.onResponse(0, 404, null);
        CartFlow.awaitCall(shop, "wishlist", wishlist::onRefresh);
        assertEquals(RecyclerView.VISIBLE, wishlist.recyclerView.getVisibility());

        user.wishlist.clear();
        // With the server's wishlist cleared, a refresh empties the adapter.
        CartFlow.awaitCall(shop, "wishlist", wishlist::onRefresh);
        NetworkTest.await(() -> wishlist.adapter.getItemCount() == 0);
        assertEquals(0, wishlist.adapter.getItemCount());

        // An unknown token makes the wishlist call fail with 401. The app signs out, returns to
        // the home tab and leaves the wishlist's list hidden.
        SessionManager.setToken("expired");
        CartFlow.awaitCall(shop, "wishlist", wishlist::onRefresh);
        NetworkTest.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment);
        assertFalse(SessionManager.isLoggedIn());
        assertEquals(R.id.tab_home, tabs.getSelectedItemId());
        assertEquals(RecyclerView.GONE, wishlist.recyclerView.getVisibility());
    }
}
