// Stands in for the chat SDK's ActivityTracker (utils.ActivityTracker): which chat screen is in front.
package im.crisp.client.internal.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityTracker {

    private static final ActivityTracker instance = new ActivityTracker();

    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static ActivityTracker getInstance() {
        return instance;
    }

    public synchronized void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public synchronized Activity getActivity() {
        return activity.get();
    }
}
