// Stand-in for Firebase Performance's Timer under its renamed name: when a sample was taken.
package na;

public final class e_2 {
    public final long micros = System.currentTimeMillis() * 1000;
}
