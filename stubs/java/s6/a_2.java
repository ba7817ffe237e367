// Stand-in for ExoPlayer's Assertions under its renamed name; hands on to the served one.
package s6;

import com.google.android.exoplayer2.util.Assertions;

public final class a_2 {
    public static void d(boolean expression) {
        Assertions.checkState(expression);
    }
}
