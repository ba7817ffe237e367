/*
 * Robolectric tests for the app's navigation and view helpers, all run inside one HostActivity per
 * test instance. The navigator's open methods start screens, and the next helper takes each
 * started Intent from the activity's shadow queue and checks which screen it targets. Other tests
 * cover the static error banner, using the main looper's paused clock, and ViewFinder's search
 * over child views only. The last test builds product JSON with the shop server from AppStart and
 * feeds it, along with hand-written arrays, to ViewFinder's parsers.
 */
package ist.swh.pazarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import alerts.MessageBuilder;
import app.util.AccountNavigator;
import app.util.ViewFinder;
import base.HostActivity;
import ist.swh.pazarapp.activities.BrandsProductsActivity;
import ist.swh.pazarapp.activities.DetailsActivity;
import ist.swh.pazarapp.activities.OrdersActivity;
import ist.swh.pazarapp.activities.ProductsActivity;
import ist.swh.pazarapp.activities.SearchActivity;
import ist.swh.pazarapp.activities.TermsActivity;
import ist.swh.pazarapp.models.BrandModel;
import ist.swh.pazarapp.models.CategoryModel;
import ist.swh.pazarapp.models.HomeImageModel;
import ist.swh.pazarapp.models.ProductModel;
import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {
    /**
     * Built through setup(), so the activity is created, started and resumed before any test
     * touches it. JUnit makes a fresh test instance for each test method, so each test also gets a
     * fresh activity.
     */
    private final HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

    /**
     * Each call removes one Intent from the shadow's queue of started activities, so calls must
     * follow the order in which the screens were opened. If no Intent is waiting, getComponent
     * throws a NullPointerException rather than failing the assertion.
     */
    private Intent next(Class<?> target) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void eachOpenStartsItsScreenWithItsExtras() {
        AccountNavigator navigator = activity.accountNavigator;
        ArrayList<CategoryModel> categories = new ArrayList<>(Arrays.asList(new CategoryModel()));
        // Category 2, subcategory 21 and the deep-link flag must come out under the extra keys
        // read below.
        navigator.openProducts(activity, categories, 2, 21, true);
        Intent products = next(ProductsActivity.class);
        assertEquals(2, products.getIntExtra("category_id", 0));
        assertEquals(21, products.getIntExtra("subcategory_id", 0));
        assertTrue(products.getBooleanExtra("is_deep_link", false));
        // The categories list travels as a Serializable extra; finding its single element shows
        // that the list arrived whole.
        assertEquals(1, ((List<?>) products.getSerializableExtra("categories")).size());

        navigator.openBrandProducts(activity, 3, false, new ArrayList<>(Arrays.asList(new BrandModel())));
        assertEquals(3, next(BrandsProductsActivity.class).getIntExtra("brand_id", 0));
        navigator.openDetails(activity, 101, false);
        assertEquals(101, next(DetailsActivity.class).getIntExtra("product_id", 0));
        BrandModel brand = new BrandModel();
        brand.setName("Green Farm");
        navigator.openSearch(activity, brand, true);
        assertEquals("Green Farm", ((BrandModel) next(SearchActivity.class).getSerializableExtra("model")).getName());
        navigator.openTerms(activity, "https://legal.storefront.example/x.php", "name=Ada");
        assertEquals("name=Ada", next(TermsActivity.class).getStringExtra("data"));
        navigator.afterCheckout(activity);
        // Only the target class is checked here; next asserts it, and the returned Intent is
        // discarded.
        next(OrdersActivity.class);
        navigator.openUrl(activity, "http://shop.example/offers");
        // The URL opens as an implicit VIEW intent that has no component, so next cannot be used
        // and only the action is checked.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void errorBannerShowsAtTheTopOneAtATimeAndGoesAway() {
        AccountNavigator.showErrorMessage(activity, "First");
        // The second banner must replace the first, as the single-TextView count below confirms.
        AccountNavigator.showErrorMessage(activity, "Cart is empty");
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TextView banner = decor.findViewWithTag(MessageBuilder.TAG);
        assertEquals("Cart is empty", banner.getText().toString());
        // The background must be a plain ColorDrawable in the red_2 color, and an error banner
        // carries no start icon.
        assertEquals(ContextCompat.getColor(activity, R.color.red_2), ((ColorDrawable) banner.getBackground()).getColor());
        assertNull(banner.getCompoundDrawablesRelative()[0]);
        int banners = 0;
        // Counts the direct TextView children of the decor view, which is where the banner is
        // attached.
        for (int i = 0; i < decor.getChildCount(); i++) if (decor.getChildAt(i) instanceof TextView) banners++;
        assertEquals(1, banners);
        // Moving the paused main looper four seconds ahead runs the banner's delayed removal, so
        // this passes only if its timeout is under four seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(decor.findViewWithTag(MessageBuilder.TAG));
    }

    @Test
    public void findViewInChildrenSearchesTheChildrenButNotTheRoot() {
        LinearLayout root = new LinearLayout(activity);
        root.setId(7);
        FrameLayout holder = new FrameLayout(activity);
        TextView deep = new TextView(activity);
        deep.setId(9);
        holder.addView(deep);
        root.addView(new TextView(activity));
        root.addView(holder);
        // The root has id 7, and deep, with id 9, sits one level down inside holder; the search
        // must descend through holder to reach deep.
        assertEquals(deep, ViewFinder.findViewInChildren(root, 9));
        // The root's own id is never matched, only the ids of its descendants.
        assertNull(ViewFinder.findViewInChildren(root, 7));
        // Called on deep, which has no children, the result is null even though deep itself
        // carries id 9.
        assertNull(ViewFinder.findViewInChildren(deep, 9));
    }

    @Test
    public void parsersReadTheShopJsonAndKeepWhatCameBeforeABadEntry() throws Exception {
        ShopServer shop = AppStart.shop();
        // Products 101 and 201 are serialized by the shop's data code, giving the same JSON shape
        // the server returns.
        JSONArray products = new JSONArray()
                .put(shop.data.productJson(shop.data.product(101), null, shop))
                .put(shop.data.productJson(shop.data.product(201), null, shop));
        List<?> items = ViewFinder.parseItems(products, false);
        ProductModel apples = (ProductModel) items.get(0);
        assertEquals(2, items.size());
        assertEquals("Apples", apples.getTitle());
        assertEquals(22.0, apples.getPriceWithTax(), 0.001);
        assertEquals("kg", apples.getUnitModel().getName());
        assertEquals("Green Farm", apples.getBrandModel().getName());
        assertEquals(shop.image("apples.png"), apples.getThumbURL());
        // Apples must parse as unavailable, at 22.0 with tax, with the kg unit, the brand name and
        // the shop's image URL for apples.png.
        assertFalse(apples.isAvailable());

        // The second slider has only a picture, with no type_id or value; it is dropped, and the
        // first slider is kept with its type 1 and value "201" as given.
        JSONArray sliders = new JSONArray("[{\"pic_url\":\"a.png\",\"type_id\":1,\"value\":\"201\"},{\"pic_url\":\"b.png\"}]");
        List<?> images = ViewFinder.parseSliderImages(sliders);
        assertEquals(1, images.size());
        assertEquals(1, ((HomeImageModel) images.get(0)).getActionType());
        assertEquals("201", ((HomeImageModel) images.get(0)).getActionValue());

        // The non-numeric id "x" stops the parse, so the valid id 3 after it is lost too; only
        // Dairy survives, with its cover image and no logo.
        JSONArray categories = new JSONArray("[{\"id\":2,\"name\":\"Dairy\",\"cover_image\":\"c.png\"},{\"id\":\"x\"},{\"id\":3}]");
        List<?> parsed = ViewFinder.parseCategories(categories);
        assertEquals(1, parsed.size());
        assertEquals("c.png", ((CategoryModel) parsed.get(0)).getCoverImage());
        assertNull(((CategoryModel) parsed.get(0)).getLogo());

        BrandModel brand = (BrandModel) ViewFinder.parseBrands(new JSONArray().put(
                new JSONObject().put("id", 4).put("image", "l.png").put("deep_link", "brand/4"))).get(0);
        assertEquals(4, brand.getId());
        assertEquals("l.png", brand.getImageUrl());
        // A brand with no name field parses to an empty string rather than null.
        assertEquals("", brand.getName());
    }
}
