/*
 * Loads one product by the intent's product_id as request 0. When the user taps add, it posts one
 * unit to add_to_cart as request 1, for the current address if there is one. Both replies come
 * back through onResponse. The first builds the product, its square image slider and the text
 * fields; the second recounts the cart from the returned items. Both then show the product's cart
 * quantity in quantityText. The page and layout listeners receive this activity and use its public
 * fields.
 */
package ist.swh.pazarapp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.rd.PageIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.ui.recycler.HomeSliderAdapter;
import app.util.AppUtils;
import base.HostActivity;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.AddressModel;
import ist.swh.pazarapp.models.HomeImageModel;
import ist.swh.pazarapp.models.ProductModel;
import listeners.ApiCallback;
import listeners.DetailsLayoutListener;
import listeners.DetailsPageListener;
import network.LoadingHelper;
import utils.SessionManager;

/** A product: its images, name, unit and price, and a floating card that adds it to the cart. */
public class DetailsActivity extends HostActivity implements ApiCallback {
    public CardView floatingCard;
    public View contentView;
    public PageIndicatorView pageIndicator;
    public ViewPager2 imagePager;
    public TextView quantityText;
    public LoadingHelper loadingHelper;
    public ProductModel product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        floatingCard = findViewById(R.id.details_floating_card);
        contentView = findViewById(R.id.details_content_view);
        pageIndicator = findViewById(R.id.details_page_indicator_view);
        imagePager = findViewById(R.id.details_image_pager);
        quantityText = findViewById(R.id.details_quantity_text_view);
        imagePager.registerOnPageChangeCallback(new DetailsPageListener(this));
        floatingCard.getViewTreeObserver().addOnGlobalLayoutListener(new DetailsLayoutListener(this));
        findViewById(R.id.details_add_text_view).setOnClickListener(v -> addToCart());
        loadingHelper = new LoadingHelper(this, this, findViewById(R.id.details_frame_layout));
        // Request id 0 marks the product load in onResponse. A missing extra sends product id 0.
        loadingHelper.setEndpoint("details", 0);
        loadingHelper.addParam("id", String.valueOf(getIntent().getIntExtra("product_id", 0)));
        loadingHelper.execute();
    }

    /** Adds one unit to the cart. */
    public void addToCart() {
        // Taps before the product has loaded do nothing, since its id is needed.
        if (product == null) return;
        loadingHelper.setEndpoint("add_to_cart", 1);
        loadingHelper.hasData = true;
        loadingHelper.blockUi = true;
        loadingHelper.addParam("product_id", String.valueOf(product.getId()));
        // Always one unit, sent as the text "1.0".
        loadingHelper.addParam("quantity", String.valueOf(1.0));
        AddressModel address = addressManager.getSelectedAddress();
        // Without a current address the request goes out with no address_id.
        if (address != null) loadingHelper.addParam("address_id", String.valueOf(address.getId()));
        loadingHelper.execute();
    }

    @Override
    public void onResponse(int requestId, int statusCode, JSONObject body) {
        // Failed responses change nothing on screen.
        if (statusCode != 200) return;
        try {
            if (requestId == 0) {
                product = new Gson().fromJson(body.getJSONObject("product").toString(), ProductModel.class);
                ArrayList<HomeImageModel> images = new ArrayList<>();
                JSONArray urls = body.getJSONArray("images");
                for (int i = 0; i < urls.length(); i++) {
                    HomeImageModel image = new HomeImageModel();
                    image.setImageUrl(urls.getString(i));
                    images.add(image);
                }
                // Width and height are both the screen width, so each slide is square.
                imagePager.setAdapter(new HomeSliderAdapter(this, images, AppUtils.getScreenWidth(), AppUtils.getScreenWidth()));
                pageIndicator.setCount(images.size());
                ((TextView) findViewById(R.id.details_name_text_view)).setText(product.getTitle());
                ((TextView) findViewById(R.id.details_unit_text_view)).setText(String.format("%s %s", product.getUnitValue(), product.getUnitModel().getName()));
                ((TextView) findViewById(R.id.details_price_text_view)).setText(AppUtils.formatPrice(this, product.getPriceWithTax()));
                ((TextView) findViewById(R.id.details_description_text_view)).setText(product.getDescription());
            } else {
                // Every reply other than request 0 is handled as the cart reply.
                JSONArray items = body.getJSONArray("items");
                // The badge counts cart lines, not units: two lines holding 3 and 1 units give 2.
                SessionManager.setCartCount(items.length());
                // Reset first, so a product no longer in the cart shows 0.
                product.setCartQuantity(0);
                for (int i = 0; i < items.length(); i++) {
                    if (items.getJSONObject(i).getInt("id") == product.getId()) {
                        // The quantity is truncated to int, so 2.5 shows as 2.
                        product.setCartQuantity((int) items.getJSONObject(i).getDouble("quantity"));
                    }
                }
            }
            // Runs after either branch.
            quantityText.setText(String.valueOf(product.getCartQuantity()));
        } catch (JSONException e) {
            // A malformed body is only logged, and fields already set stay as they were.
            e.printStackTrace();
        }
    }
}
