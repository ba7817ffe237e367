// Stands in for OneSignal's GenerateNotification under its obfuscated name (its display methods are not public in the served library).
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/** Shows notifications: a is the activity a tap opens, r sets the context, f posts a group's summary. */
public final class p_2 {
    public static Class<?> a;
    static Context context;
    static final String CHANNEL = "fcm_fallback_notification_channel";

    private p_2() {
    }

    public static void r(Context current) {
        context = current;
        a = null;
    }

    /** Posts the summary of the job's group ("grp"), titled and worded as the job's payload. */
    public static void f(z1_2 job, Object builder) {
        Context ctx = context != null ? context : job.b;
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE))
                    .createNotificationChannel(new NotificationChannel(CHANNEL, "Miscellaneous", NotificationManager.IMPORTANCE_DEFAULT));
        }
        String group = job.c.optString("grp");
        NotificationCompat.Builder summary = new NotificationCompat.Builder(ctx, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(job.c.optString("title"))
                .setContentText(job.c.optString("alert"))
                .setGroup(group)
                .setGroupSummary(true);
        if (job.f != null) summary.setWhen(job.f * 1000L);
        NotificationManagerCompat.from(ctx).notify(group.hashCode(), summary.build());
    }
}
