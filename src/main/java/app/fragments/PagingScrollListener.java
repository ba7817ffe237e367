/*
 * Starts the next brand page from scroll events, using the fragment's isLoading flag as a guard.
 */
package app.fragments;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.task.SingleArgRunnable;

/** Asks a brand page for its next page when its grid nears the end. */
public final class PagingScrollListener extends RecyclerView.OnScrollListener {
    public final BrandProductsFragment fragment;

    public PagingScrollListener(BrandProductsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        // Fires within four items of the end: with 20 items and position 16 the last one visible,
        // 16 + 4 >= 20. Setting isLoading first stops later scroll events from posting again
        // before the answer arrives.
        if (!fragment.isLoading && layoutManager.findLastVisibleItemPosition() + 4 >= layoutManager.getItemCount()) {
            fragment.isLoading = true;
            recyclerView.post(new SingleArgRunnable(this, 10));
        }
    }
}
