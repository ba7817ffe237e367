// Stand-in for ExoPlayer's ExoPlayerImplInternal under its renamed name: message delivery and the playback-info update.
package v4;

public final class z_2 {
    /** Delivers a player message to its target. */
    public void c(q0_2 message) throws l_2 {
        try {
            message.target.run();
        } catch (RuntimeException e) {
            throw new l_2(e);
        }
    }

    /** Playback-info update: outstanding operations, discontinuity and play-when-ready changes. */
    public static final class d_2 {
        public PlaybackInfo b;
        public int c;
        public boolean d;
        public int e;
        public boolean f;
        public int g;
    }
}
