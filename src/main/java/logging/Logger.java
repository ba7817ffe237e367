package logging;

import android.util.Log;

/** Debug logging under a tag. */
public final class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    /** Datatransport's debug log with one format argument. */
    public static void logDebugFormat(String tag, String format, Object argument) {
        Log.d(tag, String.format(format, argument));
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void logTransportInfo(String message) {
        Log.i("TransportRuntime", message);
    }
}
