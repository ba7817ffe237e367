/*
 * Prefetches search results. On each scroll, if the last visible item is within four of the end
 * and no load is running, it posts loadNextPage and marks the activity as loading.
 */
package listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ist.swh.pazarapp.activities.SearchActivity;

import java.util.Objects;

public final class SearchScrollListener extends RecyclerView.OnScrollListener {

    public final SearchActivity activity;

    public SearchScrollListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        // requireNonNull throws if no layout manager is set, and the cast below assumes it is a
        // LinearLayoutManager.
        int count = Objects.requireNonNull(recyclerView.getLayoutManager()).getItemCount();
        LinearLayoutManager rvLinearLayoutManager = (LinearLayoutManager)
                recyclerView.getLayoutManager();
        int lastVisibleItemPosition = rvLinearLayoutManager.findLastVisibleItemPosition();

        // For example, with 20 items, reaching position 16 triggers a load because 16 + 4 >= 20.
        if (!activity.isLoading && (lastVisibleItemPosition + 4) >= count) {
            recyclerView.post(activity::loadNextPage);
            // Set at once, so later scroll events queue no second load while isLoading stays true.
            activity.isLoading = true;
        }
    }
}
