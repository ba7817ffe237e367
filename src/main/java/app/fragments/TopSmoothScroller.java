package app.fragments;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class TopSmoothScroller extends LinearSmoothScroller {
    public TopSmoothScroller(Context context) {
        super(context);
    }

    // snap the target item to the start of the list
    @Override
    public final int getVerticalSnapPreference() {
        // -1 asks the scroller to align the target item with the top of the list.
        return -1;
    }
}
