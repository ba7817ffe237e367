// Stands in for Lottie's Utils.dpScale.
package display;

import android.content.res.Resources;

/** The screen's density scale. */
public final class Screen {
    private Screen() {
    }

    public static float dpScale() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
