// Stands in for the decompiler's two-view binding holder (androidx.appcompat.widget.j_2, a view-binding class under an obfuscated name): a root view and one child.
package androidx.appcompat.widget;

import android.view.View;

/** A layout's root (e) and the one view looked up in it (f_3). */
public final class j_2 {
    public final View e;
    public final View f_3;

    public j_2(View root, View child, int mode) {
        this.e = root;
        this.f_3 = child;
    }
}
