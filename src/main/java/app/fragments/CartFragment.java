/*
 * Shows the shopping cart and keeps it in step with the server. onCreateView builds an empty
 * CartModel, binds the views and gives CartAdapter the cart's product list. onResume re-reads the
 * selected address and requests the "cart" endpoint through a LoadingHelper created with this
 * fragment as its callback, and updateCartItem sends add or remove requests through that same
 * helper. onResponse refills the cart lists in place, sets panel visibility, stores count and
 * total in SessionManager and refreshes the MainActivity badge. onClick opens CheckoutActivity
 * with the cart only when minPriceReached is true.
 */
package app.fragments;

import app.ui.recycler.CartAdapter;
import app.util.AccountNavigator;
import base.HostActivity;
import callbacks.CartSwipeCallback;
import app.util.ViewFinder;
import network.LoadingHelper;
import app.task.SingleArgRunnable;
import app.util.AppUtils;
import utils.SessionManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.activities.CheckoutActivity;
import ist.swh.pazarapp.activities.MainActivity;
import ist.swh.pazarapp.models.AddressModel;
import ist.swh.pazarapp.models.AlertModel;
import ist.swh.pazarapp.models.CartModel;
import ist.swh.pazarapp.models.ProductModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import listeners.ApiCallback;
import listeners.CartListener;

public class CartFragment extends Fragment implements ApiCallback, CartListener, View.OnClickListener {
    public static final int INITIAL_COUNT = 0;
    /**
     * Checked by onClick: true opens checkout, false shows the min_price_for_delivery message
     * formatted with minPriceForDelivery.
     */
    public boolean minPriceReached;
    public double minPriceForDelivery;

    public View rootView;

    public LoadingHelper loadingHelper;

    public RecyclerView productsRecycler;
    public TextView alertText;
    public TextView totalText;
    public TextView submitText;
    public ImageView alertCloseImage;

    /**
     * Selected address, read in onCreateView and again on each resume; onClick reads its minimum
     * shipping amount, so it must be non-null when submit is tapped.
     */
    public AddressModel address;
    /**
     * Created afresh in each onCreateView; its product list is the same object given to
     * CartAdapter, so onResponse clears and refills it in place instead of replacing it.
     */
    public CartModel cart;
    public CartAdapter productAdapter;
    public View alertLayout;
    public View totalLayout;
    public TextView currentMinPriceText;
    public LinearLayout minPriceLayout;
    public RoundedHorizontalProgressBar headerProgressBar;
    public TextView leftQuantityText;
    public TextView totalMinPriceText;


    @Override
    public void onResponse(int type, int statusCode, JSONObject jsonObject) {
        // Only a 200 with a non-null body updates the cart; every other case takes the else
        // branch, which hides the cart and zeroes the stored count and total.
        if (statusCode == 200 && jsonObject != null) {

            // Clearing first keeps repeated responses (cart load, add, remove) from piling up
            // entries; the coupon is reset here and set again by optString below.
            cart.getProductArrayList().clear();
            cart.getTaxArrayList().clear();
            cart.getAlertArrayLists().clear();
            cart.setCoupon("");

            // optDouble gives NaN for a missing key and optString gives an empty string, so absent
            // fields don't throw.
            cart.setTotal(jsonObject.optDouble("total"));
            cart.setSubtotal(jsonObject.optDouble("sub_total"));
            cart.setDiscount(jsonObject.optDouble("coupon_discount"));
            cart.setTaxesTotal(jsonObject.optDouble("taxes_total"));
            cart.setCoupon(jsonObject.optString("coupon"));

            // Available items (flag true) go first and unavailable ones (flag false) are appended
            // after them, so one list feeds the adapter.
            cart.getProductArrayList().addAll(ViewFinder.parseItems(jsonObject.optJSONArray("items"), true));
            if (jsonObject.has("not_available_items")) {
                cart.getProductArrayList().addAll(ViewFinder.parseItems(jsonObject.optJSONArray("not_available_items"), false));
            }

            // One alert per item whose current price differs from its old price, compared exactly
            // as doubles; every such alert has deleted false, so the text below uses the price
            // message.
            for (int i = 0; i < cart.getProductArrayList().size(); i++) {
                ProductModel model = cart.getProductArrayList().get(i);
                if (model.getPrice() != model.getOldPrice()) {
                    AlertModel alertModel = new AlertModel();
                    alertModel.setDeleted(false);
                    alertModel.setProductName(model.getTitle());
                    cart.getAlertArrayLists().add(alertModel);
                }
            }

            if (cart.getProductArrayList() == null || cart.getProductArrayList().isEmpty()) {
                loadingHelper.clear();
                loadingHelper.hideLoading();
                alertLayout.setVisibility(View.GONE);
                totalLayout.setVisibility(View.GONE);
                SessionManager.setCartCount(0);
                SessionManager.setCartTotal(0f);
            } else {
                totalLayout.setVisibility(View.VISIBLE);
                // The alert panel shows only when at least one price alert was built above.
                alertLayout.setVisibility(cart.getAlertArrayLists() == null || cart.getAlertArrayLists().isEmpty() ? View.GONE : View.VISIBLE);
                // The count is the number of list entries, unavailable items included, not summed
                // quantities: 2 available plus 1 unavailable stores 3.
                SessionManager.setCartCount(cart.getProductArrayList().size());
                SessionManager.setCartTotal((float) cart.getTotal());
            }

            productAdapter.notifyDataSetChanged();
            // The minimum-price panel follows the same emptiness test, so an empty cart hides it
            // in both branches.
            minPriceLayout.setVisibility(cart.getProductArrayList().size() == 0 ? View.GONE : View.VISIBLE);

            // one thread for this check, ended once the check has run
            ExecutorService addressCheck = Executors.newSingleThreadExecutor();
            addressCheck.execute(new SingleArgRunnable(this, 8));
            addressCheck.shutdown();

            // Each alert is appended after a blank line, leaving a leading separator that trim
            // removes: alerts for A and B build "\n\nA msg\n\nB msg", shown as "A msg\n\nB msg".
            // This local shadows the alertText field, hence this.alertText below.
            String alertText = "";
            for (int i = 0; i < cart.getAlertArrayLists().size(); i++) {
                AlertModel alertModel = cart.getAlertArrayLists().get(i);
                alertText = String.format("%s\n\n%s %s", alertText, alertModel.getProductName(), getResources().getString(alertModel.isDeleted() ? R.string.cart_alert_quantity : R.string.cart_alert_price));
            }

            this.alertText.setText(alertText.trim());
            totalText.setText(AppUtils.formatPrice(getHostActivity(), cart.getTotal()));
            productsRecycler.setVisibility(View.VISIBLE);

        } else {
            // Failure path: the list is left as it was, but the recycler and all panels are hidden
            // and the session cart is reset to empty.
            loadingHelper.clear();
            loadingHelper.hideLoading();

            productsRecycler.setVisibility(View.GONE);
            totalLayout.setVisibility(View.GONE);
            minPriceLayout.setVisibility(View.GONE);
            alertLayout.setVisibility(View.GONE);
            SessionManager.setCartCount(0);
            SessionManager.setCartTotal(0f);

            // A 401 also shows the logged-out warning and clears the session through AppUtils.
            if (statusCode == 401) {
                AccountNavigator.showErrorMessage(getHostActivity(), getString(R.string.logged_out_warning));
                AppUtils.clearSession(getHostActivity());
            }
        }

        // Runs after both branches, so the badge reflects the count just stored; other host
        // activities get no badge update.
        if (getHostActivity() instanceof MainActivity) {
            ((MainActivity) getHostActivity()).updateCartBadge();
        }
    }

    @Override
    public void onClick(View v) {
        // Compared by identity with the two views registered in onCreateView; clicks from any
        // other view do nothing.
        if (v == alertCloseImage) {
            alertLayout.setVisibility(View.GONE);
        } else if (v == submitText) {
            if (minPriceReached) {
                Intent intent = new Intent(getHostActivity(), CheckoutActivity.class);
                intent.putExtra("model", cart);
                // free when the total meets the address minimum: total 150 against 100 gives true;
                // address is the one read at the last resume
                intent.putExtra("free", cart.getTotal() >= address.getMinimumShippingAmountForDelivery());
                startActivity(intent);
            } else
                AccountNavigator.showErrorMessage(getHostActivity(), String.format(getString(R.string.min_price_for_delivery), minPriceForDelivery));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A fresh CartModel per view means earlier items aren't kept when the view is recreated
        // until a response refills them.
        rootView = inflater.inflate(R.layout.fragment_cart, container, false);

        cart = new CartModel();
        address = getHostActivity().addressManager.getSelectedAddress();

        // The lists must exist before the adapter is built below, since it receives the product
        // list object itself.
        cart.setProductArrayList(new ArrayList<>());
        cart.setTaxArrayList(new ArrayList<>());
        cart.setAlertArrayLists(new ArrayList<>());

        minPriceLayout = rootView.findViewById(R.id.fragment_cart_min_price_layout);
        headerProgressBar = rootView.findViewById(R.id.row_cart_header_progress_bar);
        alertLayout = rootView.findViewById(R.id.fragment_cart_alert_layout);
        totalLayout = rootView.findViewById(R.id.fragment_cart_total_layout);

        alertText = rootView.findViewById(R.id.fragment_cart_alert_text);
        currentMinPriceText = rootView.findViewById(R.id.current_min_price);
        totalMinPriceText = rootView.findViewById(R.id.total_min_price);
        leftQuantityText = rootView.findViewById(R.id.left_quantity_text_view);
        totalText = rootView.findViewById(R.id.fragment_cart_total_text);
        submitText = rootView.findViewById(R.id.fragment_cart_submit_text);

        alertCloseImage = rootView.findViewById(R.id.fragment_cart_alert_close_image_view);
        productsRecycler = rootView.findViewById(R.id.products_recycler);

        productAdapter = new CartAdapter(getHostActivity(), this, cart.getProductArrayList());

        // Built with this fragment as the callback and the root view; onResume and updateCartItem
        // both reuse this one helper.
        loadingHelper = new LoadingHelper(getHostActivity(), this, rootView);

        // Both panels stay hidden until a response with items makes them visible.
        alertLayout.setVisibility(View.GONE);
        totalLayout.setVisibility(View.GONE);

        alertCloseImage.setOnClickListener(this);
        submitText.setOnClickListener(this);

        productsRecycler.setPadding(
                0,
                getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_5),
                0,
                getResources().getDimensionPixelSize(R.dimen.default_spacing)
        );
        productsRecycler.setAdapter(productAdapter);
        productsRecycler.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(getHostActivity(), RecyclerView.VERTICAL));

        // Swipe gestures on rows are handled by CartSwipeCallback, which wraps the adapter.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new CartSwipeCallback(productAdapter));
        itemTouchHelper.attachToRecyclerView(productsRecycler);


        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the helper's pending work while paused; onResume starts a new load.
        loadingHelper.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // the current address may have changed while the cart was away
        address = getHostActivity().addressManager.getSelectedAddress();
        // The endpoint is reset to "cart" on each resume, since updateCartItem may have left it on
        // add_to_cart or remove_from_cart.
        loadingHelper.setEndpoint("cart", 0);
        loadingHelper.forceLoad = true;

        // address_id is sent only for a logged-in user with a saved address (id other than 0);
        // otherwise the cart is requested without it.
        if (SessionManager.isLoggedIn() && address != null && address.getId() != 0) {
            loadingHelper.addParam("address_id", String.valueOf(address.getId()));
        }

        loadingHelper.useParams = true;
        // hasData tells the helper whether the cart already shows items: false before any response
        // has filled the list, true after.
        loadingHelper.hasData = cart.getProductArrayList() != null && cart.getProductArrayList().size() > 0;
        loadingHelper.execute();
    }

    /**
     * incrementList picks add_to_cart or remove_from_cart on the same helper used for the cart
     * load. params is replaced by a new map rather than added to, and useParams is not set here,
     * so it keeps the true left by onResume. The quantity is sent as String.valueOf of a double,
     * so 2 goes as "2.0". The address id comes from the address manager directly, not the address
     * field, and that address must be non-null.
     */
    public final void updateCartItem(int id, double quantity, boolean incrementList) {
        loadingHelper.setEndpoint(incrementList ? "add_to_cart" : "remove_from_cart", 0);
        loadingHelper.hasData = true;

        HashMap<String, String> params = new HashMap<>();
        params.put("product_id", String.valueOf(id));
        params.put("quantity", String.valueOf(quantity));
        params.put("address_id", String.valueOf(getHostActivity().addressManager.getSelectedAddress().getId()));
        loadingHelper.params = params;
        loadingHelper.execute();
    }

    /**
     * Casts getActivity(), so it returns null while the fragment is detached and fails if the host
     * isn't a HostActivity.
     */
    public final HostActivity getHostActivity() {
        return (HostActivity) getActivity();
    }


}
