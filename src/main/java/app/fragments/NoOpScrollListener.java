/*
 * Scroll listener whose onScrolled ignores every event, so attaching it changes nothing.
 */
package app.fragments;

import androidx.recyclerview.widget.RecyclerView;

public final class NoOpScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
}
