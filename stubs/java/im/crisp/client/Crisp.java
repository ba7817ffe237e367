// Stands in for the chat SDK's public facade im.crisp.client.Crisp (the SDK is not served by any registry).
package im.crisp.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import im.crisp.client.internal.core.CrispSessionManager;

/**
 * Holds the chat's configuration (the website ID the app sets before it opens the chat), the
 * application context while a chat screen is open, and the main-thread handler.
 */
public final class Crisp {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static String websiteId;
    private static Context context;
    private static int users;

    private Crisp() {}

    /**
     * Sets the website whose chat ChatActivity opens. A different website starts a new session.
     */
    public static synchronized void configure(Context context, String websiteID) {
        if (!websiteID.equals(websiteId)) {
            CrispSessionManager.getInstance().reset();
        }
        websiteId = websiteID;
    }

    /**
     * @return The configured website ID, or null before {@link #configure}.
     */
    public static synchronized Object getConfiguration() {
        return websiteId;
    }

    public static synchronized String getWebsiteId() {
        return websiteId;
    }

    /** Each chat screen holds the context from its onCreate to its onDestroy. */
    public static synchronized void initialize(Context context) {
        Crisp.context = context.getApplicationContext();
        users++;
    }

    public static synchronized void release() {
        if (users > 0 && --users == 0) {
            context = null;
        }
    }

    public static synchronized Context getContext() {
        return context;
    }

    /** Runs now when called on the main thread, else posts to it. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
