/*
 * Builds one ViewPager2 page per category. Each page is a new ProductsFragment whose argument
 * bundle carries that category's id plus values shared by every page.
 */
package app.ui.recycler;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.fragments.ProductsFragment;
import ist.swh.pazarapp.models.CategoryModel;

import java.util.ArrayList;

public final class CategoryPagerAdapter extends FragmentStateAdapter {
    public final ArrayList<CategoryModel> categories;
    public final boolean searchMode = false;
    public final int subcategoryId;
    public final int brandId = -1;
    public final String searchKeyword = "";

    /**
     * The raw ArrayList is stored as given, not copied, so later changes to the caller's list
     * change the page count and page ids.
     */
    public CategoryPagerAdapter(FragmentActivity activity, ArrayList arrayList, int subcategoryId) {
        super(activity);
        this.categories = arrayList;
        this.subcategoryId = subcategoryId;
    }

    @Override
    public final Fragment createFragment(int position) {
        // An empty list gives -1 instead of reading index 0. Otherwise the page position indexes
        // the list directly.
        int categoryId = this.categories.isEmpty() ? -1 : this.categories.get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putInt("category_id", categoryId);
        bundle.putInt("subcategory_id", this.subcategoryId);
        // Brand id, search flag and keyword are final constants here, so only the category id
        // differs from page to page.
        bundle.putInt("brand_id", this.brandId);
        bundle.putBoolean("is_search", this.searchMode);
        bundle.putString("searchKeyword", this.searchKeyword);
        Fragment fragment = new ProductsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final int getItemCount() {
        return this.categories.size();
    }
}
