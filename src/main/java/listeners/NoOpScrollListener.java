/*
 * A scroll listener whose callback does nothing, for places that need a listener with no effect.
 */
package listeners;

import androidx.recyclerview.widget.RecyclerView;

public final class NoOpScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        //NOOP
    }
}
