/*
 * Shows the brands passed in the intent as a horizontal strip above a ViewPager2 with one page per
 * brand, starting on the page of the given brand id. The strip adapter and the pager share the
 * same items list, so a position in one is the same brand in the other. Tapping a brand moves the
 * pager, and refresh marks selectedId in the strip and scrolls to it.
 */
package ist.swh.pazarapp.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import app.ui.recycler.BrandStripAdapter;
import app.ui.recycler.BrandFragmentAdapter;
import base.HostActivity;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.BrandModel;
import listener.CardClickListener;
import listeners.BrandsPageListener;

/** A brand's products: the brand strip over one page of products per brand. */
public class BrandsProductsActivity extends HostActivity implements CardClickListener {
    public int selectedId;
    public ArrayList<BrandModel> items;
    public RecyclerView brandList;
    public BrandStripAdapter brandAdapter;
    public ViewPager2 pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brands_products);
        selectedId = getIntent().getIntExtra("brand_id", 0);
        // A missing extra falls back to an empty list, so neither adapter is built with null.
        items = (ArrayList<BrandModel>) getIntent().getSerializableExtra("array");
        if (items == null) items = new ArrayList<>();
        brandList = findViewById(R.id.activity_brands_recycler);
        pager = findViewById(R.id.activity_brands_view_pager);
        brandAdapter = new BrandStripAdapter(this, this, items);
        brandList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        brandList.setAdapter(brandAdapter);
        pager.setAdapter(new BrandFragmentAdapter(this, items));
        // Jumps without animation, and an id not in the list opens the first page.
        pager.setCurrentItem(indexOf(selectedId), false);
        pager.registerOnPageChangeCallback(new BrandsPageListener(this));
        refresh();
    }

    /**
     * Linear search by id, falling back to 0. For example, brand ids [4, 9] with selectedId 7 give
     * page 0.
     */
    private int indexOf(int brandId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == brandId) return i;
        }
        return 0;
    }

    /** Marks the selected brand in the strip and brings it into view. */
    public void refresh() {
        for (BrandModel brand : items) brand.setSelected(brand.getId() == selectedId);
        brandAdapter.notifyDataSetChanged();
        brandList.scrollToPosition(indexOf(selectedId));
    }

    /** A tapped brand moves the pager to its page. */
    @Override
    public void onCardClick(Object item) {
        // indexOf finds the tapped object by equals, so the item must be one of the same
        // BrandModel entries held in items.
        pager.setCurrentItem(items.indexOf(item));
    }
}
