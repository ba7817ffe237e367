/*
 * Shows category tabs over a pager of per-category product pages, both built from the "categories"
 * extra. setupPages attaches the pages and opens the one matching "category_id". A tab tap moves
 * the pager through onCardClick.
 */
package ist.swh.pazarapp.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import app.ui.recycler.CategoryPagerAdapter;
import app.ui.recycler.CategorySelectAdapter;
import base.HostActivity;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.CategoryModel;
import listener.CardClickListener;
import listeners.ProductsPageListener;

/** A category's products: the category tabs over one page of products per category. */
public class ProductsActivity extends HostActivity implements CardClickListener {
    public AddressManager session;
    public ArrayList<CategoryModel> items;
    public CategorySelectAdapter tabAdapter;
    public RecyclerView tabList;
    public ViewPager2 pager;
    public int categoryId;
    public int subcategoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);
        session = AddressManager.getInstance();
        items = (ArrayList<CategoryModel>) getIntent().getSerializableExtra("categories");
        // A missing extra gives an empty list rather than null, so both adapters and the indexing
        // below always have a list.
        if (items == null) items = new ArrayList<>();
        categoryId = getIntent().getIntExtra("category_id", 0);
        // Both ids default to 0 when their extra is missing.
        subcategoryId = getIntent().getIntExtra("subcategory_id", 0);
        tabList = findViewById(R.id.activity_products_tabs_recycler);
        pager = findViewById(R.id.activity_products_view_pager);
        tabAdapter = new CategorySelectAdapter(this, items);
        tabList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        tabList.setAdapter(tabAdapter);
        pager.registerOnPageChangeCallback(new ProductsPageListener(this));
    }

    /** The pages, opened at the category asked for. */
    public void setupPages() {
        pager.setAdapter(new CategoryPagerAdapter(this, items, subcategoryId));
        // Every item is checked, so if several share categoryId the last one wins. With no match,
        // the pager stays on its first page and no tab is selected.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == categoryId) {
                // false jumps to the page without the scroll animation.
                pager.setCurrentItem(i, false);
                tabAdapter.selectCategory(items.get(i), false);
            }
        }
    }

    /** A tapped category tab moves the pager to its page. */
    @Override
    public void onCardClick(Object item) {
        // indexOf matches by equals, so the tapped item must equal an element of items.
        pager.setCurrentItem(items.indexOf(item));
    }
}
