// Stand-in for Firebase Performance's Timer in the renamed package na: when a sample was taken.
package na;

public final class Timer {
    public final long micros = System.currentTimeMillis() * 1000;
}
