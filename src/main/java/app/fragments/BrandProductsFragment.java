package app.fragments;

import androidx.fragment.app.Fragment;

/**
 * The products of one brand (argument "model", a BrandModel), a page of the brands screen, loaded page
 * by page (written in full by the catalogue screens' work); here the members the pager and paging use.
 */
public class BrandProductsFragment extends Fragment {
    public int page;
    public int pageCount;

    public void loadProducts() {
    }
}
