// Stands in for OneSignal's OSNotificationRestoreWorkManager members a (COLUMNS_FOR_RESTORE) and b (showNotificationsFromCursor), which the served OneSignal keeps package-private.
package onesignal;

import android.content.Context;
import android.database.Cursor;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import org.json.JSONException;
import org.json.JSONObject;

/** Shows stored notifications again. */
public final class OSNotificationRestoreWorkManager {
    public static final String[] a = {"notification_id", "android_notification_id", "full_data", "created_time"};

    private OSNotificationRestoreWorkManager() {
    }

    /** Posts each row's notification again under its Android id. */
    public static void b(Context context, Cursor cursor, int delay) {
        com.onesignal.p_2.r(context);
        // The delay argument is ignored here, whereas OneSignal sleeps that long between restored
        // notifications.
        while (cursor.moveToNext()) {
            JSONObject payload;
            try {
                payload = new JSONObject(cursor.getString(cursor.getColumnIndex("full_data")));
            } catch (JSONException e) {
                continue;
            }
            com.onesignal.z1_2 job = new com.onesignal.z1_2(context);
            job.c = payload;
            job.d = true;
            job.f = cursor.getLong(cursor.getColumnIndex("created_time"));
            // Shows only the title, alert and group on a fixed channel and icon, not OneSignal's
            // full rendering of the payload.
            NotificationManagerCompat.from(context).notify(cursor.getInt(cursor.getColumnIndex("android_notification_id")),
                    new NotificationCompat.Builder(context, "fcm_fallback_notification_channel")
                            .setSmallIcon(android.R.drawable.ic_popup_reminder)
                            .setContentTitle(payload.optString("title"))
                            .setContentText(payload.optString("alert"))
                            .setGroup(payload.optString("grp"))
                            .setWhen(job.f * 1000L)
                            .build());
        }
    }
}
