// Stand-in for ExoPlayer's ExoPlaybackException under its renamed name.
package v4;

public final class l_2 extends Exception {
    public l_2(Throwable cause) {
        super(cause);
    }
}
