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
}
