package layouts;

import android.view.View;

/** A layout's root and the one view looked up in it; mode tells which layout it binds. */
public final class ChildViewBinding {
    public final View root;
    public final View child;

    /**
     * mode is not stored. Only root and child stay in the object.
     */
    public ChildViewBinding(View root, View child, int mode) {
        this.root = root;
        this.child = child;
    }
}
