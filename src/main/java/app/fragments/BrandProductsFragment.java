package app.fragments;

import androidx.fragment.app.Fragment;

/** A brand's products, paged (written in full by the catalogue screens' work); here the paging members. */
public abstract class BrandProductsFragment extends Fragment {
    public int page;
    public int pageCount;

    public abstract void loadProducts();
}
