// Stands in for the chat SDK's DimensionUtils (utils.DimensionUtils; dpToPx is also named utils.DeviceUtils.dpToPx and utils.d_2.a in its callers).
package im.crisp.client.internal.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import im.crisp.client.Crisp;

public final class DimensionUtils {

    private DimensionUtils() {}

    public static float dpToPx(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static boolean isRtl() {
        final Context context = Crisp.getContext();
        return context != null
                && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** The drawable of that name, or 0 when there is none. */
    public static int getDrawableId(String name) {
        return identifier(name, "drawable");
    }

    /** The string of that name, or 0 when there is none. */
    public static int getResourceId(String name) {
        return identifier(name, "string");
    }

    private static int identifier(String name, String type) {
        final Context context = Crisp.getContext();
        return context != null ? context.getResources().getIdentifier(name, type, context.getPackageName()) : 0;
    }
}
