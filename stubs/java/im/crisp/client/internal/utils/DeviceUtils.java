// Stands in for the chat SDK's DeviceUtils (utils.DeviceUtils): the User-Agent of its HTTP requests.
package im.crisp.client.internal.utils;

import android.os.Build;

public final class DeviceUtils {

    private DeviceUtils() {}

    public static String getUserAgent() {
        return "Crisp/Android (" + Build.MANUFACTURER + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE + ")";
    }
}
