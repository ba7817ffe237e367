package logging;

import android.util.Log;

/**
 * Debug logging under a tag. The static members stand in for datatransport's logging helper, which
 * app.task.SharedCallback reaches under this same name.
 */
public final class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    /**
     * Each call builds a new Logger; nothing is cached per tag.
     */
    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public static void logDebugFormat(String tag, String format, Object arg) {
        // The format is applied only when the prefixed tag is loggable at DEBUG, so disabled
        // logging skips String.format.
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
