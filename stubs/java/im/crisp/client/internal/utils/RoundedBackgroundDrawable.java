// Stands in for the chat SDK's RoundedBackgroundDrawable (utils.RoundedBackgroundDrawable; also named utils.i_2 in its callers).
package im.crisp.client.internal.utils;

import android.graphics.drawable.GradientDrawable;

/** A solid background with rounded corners. */
public final class RoundedBackgroundDrawable extends GradientDrawable {

    public static final float DEFAULT_RADIUS = DimensionUtils.dpToPx(8);

    public RoundedBackgroundDrawable(int color, float radius) {
        setColor(color);
        setCornerRadius(radius);
    }
}
