// Stands in for androidx ViewCompat internals (its per-view animator map) and hands elevation on to ViewCompat.
package viewsupport;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/** View helpers. */
public final class ViewSupport {
    public static final WeakHashMap<View, AnimatorWrapper> animators = new WeakHashMap<>();

    private ViewSupport() {
    }

    public static final class Elevation {
        private Elevation() {
        }

        public static float get(View view) {
            return ViewCompat.getElevation(view);
        }
    }
}
