package app.fragments;

import androidx.recyclerview.widget.RecyclerView;

/** Scrolling of a brand's product list (written in full by the catalogue screens' work). */
public class PagingScrollListener extends RecyclerView.OnScrollListener {
    public final BrandProductsFragment fragment;

    public PagingScrollListener(BrandProductsFragment fragment) {
        this.fragment = fragment;
    }
}
