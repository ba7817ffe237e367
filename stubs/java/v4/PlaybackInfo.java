// Stand-in for ExoPlayer's PlaybackInfo (unnamed in the code, a field of the renamed ExoPlayerImpl and its update): its timeline.
package v4;

public final class PlaybackInfo {
    public final z0_2 a;

    public PlaybackInfo(z0_2 timeline) {
        this.a = timeline;
    }
}
