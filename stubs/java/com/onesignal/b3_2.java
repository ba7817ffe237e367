// Stands in for OneSignal's log call OneSignal.Log(LOG_LEVEL, String, Throwable) under its obfuscated name.
package com.onesignal;

import android.util.Log;

/** OneSignal's log: levels 1 fatal, 2 error, 3 warn, 4 info, 5 debug, 6 verbose. */
public final class b3_2 {
    private b3_2() {
    }

    /**
     * Logs every level, ignoring OneSignal's set log level.
     */
    public static void a(int level, String message, Throwable throwable) {
        int priority = level <= 2 ? Log.ERROR : level == 3 ? Log.WARN : level == 4 ? Log.INFO
                : level == 5 ? Log.DEBUG : Log.VERBOSE;
        Log.println(priority, "OneSignal", throwable == null ? message : message + "\n" + Log.getStackTraceString(throwable));
    }
}
