/*
 * Keeps the title and inner RecyclerView of a row that shows a titled list inside an outer list;
 * the constructor stores the views without any lookup.
 */
package app.databinding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the titled inner list row (row_recycler).
 */
public final class NestedListBinding {
    public final LinearLayoutCompat root;
    public final RecyclerView recycler;
    public final AppCompatTextView title;

    public NestedListBinding(LinearLayoutCompat root, RecyclerView recycler, AppCompatTextView title) {
        this.root = root;
        this.recycler = recycler;
        this.title = title;
    }
}
