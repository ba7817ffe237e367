// Stands in for the chat SDK's ThemeManager (utils.ThemeManager; also named utils.Theme and utils.m_2 in its callers).
package im.crisp.client.internal.utils;

import android.graphics.Color;

import im.crisp.client.R;
import im.crisp.client.internal.core.CrispSessionManager;
import im.crisp.client.internal.network.socket.event.WebsiteData;

public final class ThemeManager {

    private ThemeManager() {}

    /** The chat screen's theme. */
    public static int getTheme() {
        return R.style.CrispTheme;
    }

    /** The style of the chat's full-screen dialogs. */
    public static int getDialogTheme() {
        return R.style.CrispDialogTheme;
    }

    /** The website's colour and two darker shades of it. */
    public static final class ThemeColor {
        /** Used until the website is known. */
        private static final int DEFAULT_COLOR = 0xFF1972F5;

        private final int regular;

        private ThemeColor(int regular) {
            this.regular = regular;
        }

        public static ThemeColor getThemeColor() {
            final WebsiteData website = CrispSessionManager.getInstance().getWebsite();
            final String color = website != null && website.settings != null ? website.settings.color : null;
            return new ThemeColor(color != null ? Color.parseColor(color) : DEFAULT_COLOR);
        }

        public int getRegular() {
            return regular;
        }

        public int getShade600() {
            return darker(0.85F);
        }

        public int getShade900() {
            return darker(0.6F);
        }

        private int darker(float factor) {
            final float[] hsv = new float[3];
            Color.colorToHSV(regular, hsv);
            hsv[2] *= factor;
            return Color.HSVToColor(Color.alpha(regular), hsv);
        }

        /** The colour with its alpha set to the given fraction. */
        public static int addAlpha(int color, float alpha) {
            return (Math.round(alpha * 255) << 24) | (color & 0x00FFFFFF);
        }
    }
}
