// Stands in for the chat SDK's TimeFormatUtils (utils.TimeFormatUtils): the header's response and last-seen times.
package im.crisp.client.internal.utils;

import android.content.Context;
import android.text.format.DateUtils;

import im.crisp.client.R;

import java.util.Date;

public final class TimeFormatUtils {

    private TimeFormatUtils() {}

    /** A duration in seconds, in minutes up to an hour, else in hours: "5 minutes". */
    public static String format(Context context, long seconds) {
        final int minutes = (int) Math.max(1, (seconds + 30) / 60);
        if (minutes < 60) {
            return context.getResources().getQuantityString(R.plurals.crisp_time_minutes, minutes, minutes);
        }
        final int hours = (minutes + 30) / 60;
        return context.getResources().getQuantityString(R.plurals.crisp_time_hours, hours, hours);
    }

    /** A past time, relative to now: "45 minutes ago". */
    public static String format(Context context, Date date) {
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
