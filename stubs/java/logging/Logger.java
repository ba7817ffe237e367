// Stand-in for datatransport's Logging helper under the renamed name app.task.CartFlipAnimation calls.
package logging;

import android.util.Log;

public final class Logger {

    public static void logDebugFormat(String tag, String format, Object arg) {
        if (Log.isLoggable("TransportRuntime." + tag, Log.DEBUG)) {
            Log.d("TransportRuntime." + tag, String.format(format, arg));
        }
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e("TransportRuntime." + tag, message, error);
    }

    public static void logTransportInfo(String message) {
        Log.i("TransportRuntime.CctTransportBackend", message);
    }
}
