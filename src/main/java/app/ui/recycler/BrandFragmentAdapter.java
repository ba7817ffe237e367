/*
 * Backs a ViewPager2 with one BrandProductsFragment per brand, in list order; the page count is
 * the size of the brand list, and each page gets its brand as a fragment argument.
 */
package app.ui.recycler;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.fragments.BrandProductsFragment;

import ist.swh.pazarapp.models.BrandModel;

import java.util.List;

public final class BrandFragmentAdapter extends FragmentStateAdapter {
    public final List<BrandModel> brands;

    public BrandFragmentAdapter(FragmentActivity fragmentActivity, List<BrandModel> brands) {
        super(fragmentActivity);
        this.brands = brands;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The brand is passed as a Serializable argument under "model". Fragment arguments are
        // restored when the fragment is recreated, so the page can rebuild its brand without
        // holding a reference to this adapter's list.
        BrandModel brand = brands.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", brand);
        Fragment fragment = new BrandProductsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }
}
