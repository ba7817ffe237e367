package ist.swh.pazarapp.databinding;

import android.view.View;
import android.widget.FrameLayout;

/** Views of layout_progress: the overlay shown while a screen loads. */
public final class LayoutProgressBinding {
    public final FrameLayout container;

    /**
     * A view of another type throws ClassCastException. A null passes the cast and stays null.
     */
    public LayoutProgressBinding(View container) {
        this.container = (FrameLayout) container;
    }
}
