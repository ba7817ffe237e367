/*
 * Shows a horizontal strip of subcategories above a three-column product grid and keeps the two in
 * step. Each time the fragment becomes menu-visible it sends a request through loadingController.
 * onResponse parses the sub_categories array, builds flatItems (each subcategory as a header
 * followed by its products), fills both adapters and, for a preset subcategory, scrolls to it. A
 * tap on a strip card scrolls the grid through onCardClick, while ScrollListener does the reverse,
 * picking the subcategory from what the grid shows. subcategoryId and scrollAnchor carry the
 * selection between these paths, and the touch methods decide when parent views may take a
 * gesture.
 */
package app.fragments;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.activities.ProductsActivity;
import ist.swh.pazarapp.models.ProductsSubcategoryModel;

import network.LoadingHelper;
import listeners.ApiCallback;
import listener.CardClickListener;
import app.ui.recycler.ProductAdapter;
import app.ui.recycler.SubcategoryProductsAdapter;
import app.util.AppUtils;
import app.util.ProductCartController;
import utils.SessionManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import androidx.core.view.ViewCompat;

import org.json.JSONObject;

public class ProductsFragment extends Fragment implements ApiCallback, CardClickListener, RecyclerView.OnItemTouchListener {
    /**
     * Zero in several roles: the missing category or subcategory id, the fallback index from the
     * lookups, a zero scroll offset and a zero elevation.
     */
    public static final int NONE = 0;
    /**
     * Index in subcategories that the strip was last scrolled to; onCardClick measures against it
     * to choose between smooth and instant grid scrolling.
     */
    public int scrollAnchor;
    public int categoryId;
    public int subcategoryId;
    public int selectedPosition;
    public ArrayList<ProductsSubcategoryModel> subcategories;
    /**
     * Mixes header models and product items; after onResponse its positions equal the grid
     * adapter's item positions, so a flat index is also a grid position.
     */
    public ArrayList flatItems;
    public View rootView;
    public RecyclerView subcategoryRecycler;
    public RecyclerView productRecycler;
    public GridLayoutManager productLayoutManager;
    public SubcategoryProductsAdapter subcategoryAdapter;
    public ProductAdapter productAdapter;
    public LoadingHelper loadingController;
    public GestureDetector gestureDetector;
    public ScrollListener scrollListener = new ScrollListener();

    @Override
    public final void onCardClick(Object obj) {
        if (obj instanceof ProductsSubcategoryModel) {
            subcategoryId = ((ProductsSubcategoryModel) obj).getId();
            selectedPosition = selectedSubcategoryIndex();

            // Targets at most two sections away from the anchor animate and farther ones jump.
            // With anchor 3, index 5 is 2 away and smooth-scrolls, while index 6 is 3 away and
            // jumps to its header with zero offset.
            if (Math.abs(selectedPosition - scrollAnchor) <= 2) {
                // This scroller snaps the target to the top, so the header lands at the top of the
                // grid.
                RecyclerView.SmoothScroller scroller = new TopSmoothScroller(getProductsActivity());
                scroller.setTargetPosition(flatPositionOf(selectedPosition));
                productLayoutManager.startSmoothScroll(scroller);
            } else {
                productLayoutManager.scrollToPositionWithOffset(flatPositionOf(selectedPosition), NONE);
            }
            // Moves the strip as well and updates scrollAnchor for the next distance check.
            scrollToSelected();
        }
    }

    /**
     * Matches the header by id rather than by index, scanning from the start; returns 0, the top
     * of the grid, when no header matches.
     */
    public final int flatPositionOf(int subcategoryIndex) {
        for (int i = 0; i < flatItems.size(); i++) {
            if (flatItems.get(i) instanceof ProductsSubcategoryModel) {
                if (((ProductsSubcategoryModel) flatItems.get(i)).getId() == subcategories.get(subcategoryIndex).getId()) {
                    return i;
                }
            }
        }
        return NONE;
    }

    /**
     * Returns 0 both for the first subcategory and when subcategoryId is absent, so callers cannot
     * tell these two cases apart.
     */
    public final int selectedSubcategoryIndex() {
        for (int i = 0; i < subcategories.size(); i++) {
            if (subcategories.get(i).getId() == subcategoryId) return i;
        }
        return NONE;
    }

    public final void scrollToSelected() {
        scrollAnchor = selectedSubcategoryIndex();
        LinearLayoutManager lm = (LinearLayoutManager) subcategoryRecycler.getLayoutManager();
        // keep the selected tab a bit away from the left edge
        int offset = (int) (AppUtils.getScreenWidth() / 3.2);
        lm.scrollToPositionWithOffset(scrollAnchor, offset);
    }

    @Override
    public final void onResponse(int page, int status, JSONObject response) {
        // Cleared and refilled in place rather than replaced, because this same list object was
        // handed to the strip adapter in onCreateView.
        subcategories.clear();
        flatItems.clear();
        subcategories.addAll((Collection) new Gson().fromJson(response.optJSONArray("sub_categories").toString(), new SubcategoryListType().getType()));

        // An empty result shows the empty view but the method still runs on, leaving both adapters
        // empty.
        if (subcategories.size() == NONE) {
            loadingController.hideLoading();
            loadingController.showEmptyView();
        }

        // build flat list: subcategory header followed by its products
        ArrayList<Object> flat = new ArrayList<>();
        ArrayList<ProductsSubcategoryModel> subs = subcategories;
        for (int i = 0; i < subs.size(); i++) {
            // Each header is a new model holding only id and name. Subcategories A with products
            // a1, a2 and B with b1 give [A, a1, a2, B, b1].
            flat.add(new ProductsSubcategoryModel(subs.get(i).getId(), subs.get(i).getName()));
            flat.addAll(subs.get(i).getProductsList());
        }
        flatItems = flat;

        // The index is either a found position or 0, so this only checks that the list is
        // non-empty. An unknown subcategoryId marks the first subcategory as selected.
        if (subcategories.size() > selectedSubcategoryIndex()) {
            subcategories.get(selectedSubcategoryIndex()).setSelected(true);
        }

        subcategoryAdapter.notifyItemRangeChanged(NONE, subcategories.size());
        if (productAdapter.items.size() > NONE) {
            productAdapter.items.clear();
        }
        // The adapter's own list is refilled from flatItems, which keeps grid positions aligned
        // with flatItems.
        productAdapter.items.addAll(flatItems);
        productAdapter.notifyDataSetChanged();

        // With a preset subcategory the grid and strip jump to it as if it had been tapped; if no
        // id matches, a default-constructed model is passed instead.
        if (subcategoryId != NONE) {
            ProductsSubcategoryModel subcategory = new ProductsSubcategoryModel();
            for (int i = 0; i < subcategories.size(); i++) {
                if (subcategories.get(i).getId() == subcategoryId) {
                    subcategory = subcategories.get(i);
                }
            }
            onCardClick(subcategory);
        }
    }

    public final ProductsActivity getProductsActivity() {
        return (ProductsActivity) getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_products, container, false);
        // An arguments bundle must be set; a missing key falls back to 0, meaning none.
        categoryId = getArguments().getInt("category_id", NONE);
        subcategoryId = getArguments().getInt("subcategory_id", NONE);
        subcategories = new ArrayList<>();
        flatItems = new ArrayList<>();

        subcategoryRecycler = rootView.findViewById(R.id.row_recycler_products_subcategories_recycler);
        productRecycler = rootView.findViewById(R.id.row_recycler_products_products_recycler);
        productLayoutManager = new GridLayoutManager(getContext(), 3);
        // Receives the same subcategories list that onResponse later fills in place.
        subcategoryAdapter = new SubcategoryProductsAdapter(getProductsActivity(), this, subcategories);
        productAdapter = new ProductAdapter(getProductsActivity(), new ProductCartController(getProductsActivity()));
        // Looks the frame up in the activity, so the activity's layout must already be set.
        loadingController = new LoadingHelper(getProductsActivity(), this, getProductsActivity().findViewById(R.id.activity_products_frame_layout));
        gestureDetector = new GestureDetector(getActivity(), new ScrollGestureListener());

        subcategoryRecycler.setAdapter(subcategoryAdapter);
        subcategoryRecycler.setLayoutManager(new LinearLayoutManager(getProductsActivity(), RecyclerView.HORIZONTAL, false));
        // Both recyclers share this touch listener; onInterceptTouchEvent tells them apart by
        // reference.
        subcategoryRecycler.addOnItemTouchListener(this);

        // Headers span all three columns and products take one, so each section starts on a new
        // row.
        productLayoutManager.setSpanSizeLookup(new ProductSpanSizeLookup(this));

        productRecycler.setPadding(
                getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8),
                getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8),
                getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8),
                getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8));
        productRecycler.setLayoutManager(productLayoutManager);
        productRecycler.setAdapter(productAdapter);
        productRecycler.addOnItemTouchListener(this);
        productRecycler.addOnScrollListener(scrollListener);

        return rootView;
    }

    @Override
    public final void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            // Each time the fragment is shown, the grid returns to the top and a fresh page-1
            // request is sent.
            productRecycler.scrollToPosition(NONE);
            loadingController.prepare();
            loadingController.setEndpoint("sub_categories_products", 1);
            loadingController.refreshing = true;
            HashMap<String, String> params = new HashMap<>();
            // A category id is sent only when one was passed in, and an address id only for a
            // logged-in session with a selected address whose id is non-zero.
            if (categoryId != NONE) params.put("id", String.valueOf(categoryId));
            if (SessionManager.isLoggedIn() && getProductsActivity().session != null && getProductsActivity().session.getSelectedAddress() != null && getProductsActivity().session.getSelectedAddress().getId() != NONE) {
                params.put("address_id", String.valueOf(getProductsActivity().session.getSelectedAddress().getId()));
            }
            loadingController.params = params;
            // Tells the loader whether earlier subcategories are already on screen.
            loadingController.hasData = subcategories.size() > NONE;
            loadingController.execute();
        }
    }

    public final class ScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Track the last header that was first fully visible, so an upward scroll past it can step
         * back one section.
         */
        public boolean lastWasSubcategory;
        public int lastSubcategoryPosition;

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Select the last subcategory when the end of the products is reached.
            if (!recyclerView.canScrollVertically(1) && newState == 0 && subcategories.size() > NONE) {
                // A short last section may never bring its header to the first fully visible slot,
                // so an idle stop at the bottom selects it directly.
                subcategoryId = subcategories.get(subcategories.size() - 1).getId();
                subcategoryAdapter.updateSelection(subcategoryId);
                scrollToSelected();
            }

            // Reset elevation when scrolled to the top.
            if (!recyclerView.canScrollVertically(-1) && newState == 0) {
                ViewCompat.setElevation(subcategoryRecycler, (float) NONE);
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                // Any downward movement lifts the strip to elevation 5; only an idle stop at the
                // top puts it back to 0.
                ViewCompat.setElevation(subcategoryRecycler, 5);
            }

            // Sync the selected subcategory with the first fully visible item of the product grid.
            try {
                // -1 means no item is fully visible, and then nothing changes.
                int firstFlatId = productLayoutManager.findFirstCompletelyVisibleItemPosition();
                // Skips the update for a negative position, an empty list or a position beyond the
                // flat list.
                if (firstFlatId >= NONE && !flatItems.isEmpty() && flatItems.size() > firstFlatId) {
                    int selectedId = subcategoryId;

                    if (flatItems.get(firstFlatId) instanceof ProductsSubcategoryModel) {
                        // header fully visible — it is the current section
                        lastSubcategoryPosition = firstFlatId;
                        selectedId = ((ProductsSubcategoryModel) flatItems.get(firstFlatId)).getId();
                        lastWasSubcategory = true;
                    } else if (lastSubcategoryPosition > firstFlatId && selectedSubcategoryIndex() - 1 >= NONE && lastWasSubcategory) {
                        // scrolled back above the last seen header: the previous section is current
                        selectedId = subcategories.get(selectedSubcategoryIndex() - 1).getId();
                        // Clearing the flag allows one step back per header seen. If the header at
                        // flat position 10 was seen last and product 8 becomes first visible, the
                        // previous subcategory is selected.
                        lastWasSubcategory = false;
                    }

                    // Only a real change updates the adapter and moves the strip, so scrolling
                    // within one section leaves them alone.
                    boolean changed = selectedId != subcategoryId;
                    subcategoryId = selectedId;
                    if (changed) {
                        subcategoryAdapter.updateSelection(subcategoryId);
                        scrollToSelected();
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Splits a gesture on the grid between the grid and its parent by direction.
     */
    public final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onDown(MotionEvent e) {
            // Each gesture starts owned by the grid, so the parent cannot take it before the
            // direction is known.
            productRecycler.getParent().requestDisallowInterceptTouchEvent(true);
            return super.onDown(e);
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // A mostly horizontal move hands the gesture back to the parent; a vertical move of
            // more than 10 px keeps it with the grid.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                productRecycler.getParent().requestDisallowInterceptTouchEvent(false);
            } else if (Math.abs(distanceY) > 10) {
                productRecycler.getParent().requestDisallowInterceptTouchEvent(true);
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * Never called, since onInterceptTouchEvent always returns false.
     */
    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Grid events feed the gesture detector, while any move on the strip stops the parent from
        // taking the strip's horizontal scroll.
        if (rv == productRecycler) gestureDetector.onTouchEvent(e);
        else if (rv == subcategoryRecycler && e.getAction() == MotionEvent.ACTION_MOVE) {
            rv.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning false lets each recycler go on handling its own touches normally.
        return false;
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
