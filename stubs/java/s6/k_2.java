// Stand-in for ExoPlayer's Log under its renamed name; hands on to the served one.
package s6;

import com.google.android.exoplayer2.util.Log;

public final class k_2 {
    public static void d(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
