// Stand-in for ExoPlayer's PlaybackInfo (unnamed in the code, a field of ExoPlayerImpl and its update): its timeline.
package v4;

public final class PlaybackInfo {
    public final Timeline a;

    public PlaybackInfo(Timeline timeline) {
        this.a = timeline;
    }
}
