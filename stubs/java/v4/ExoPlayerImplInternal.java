// Stand-in for ExoPlayer's ExoPlayerImplInternal in the renamed package v4: message delivery and the playback-info update.
package v4;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlayerMessage;

public final class ExoPlayerImplInternal {
    /** Delivers a player message to its target. */
    public void c(PlayerMessage message) throws ExoPlaybackException {
        // Unlike ExoPlayer, never marks the message processed.
        message.getTarget().handleMessage(message.getType(), message.getPayload());
    }

    /** Playback-info update: outstanding operations, discontinuity and play-when-ready changes. */
    public static final class PlaybackInfoUpdate {
        public PlaybackInfo b;
        public int c;
        public boolean d;
        public int e;
        public boolean f;
        public int g;
    }
}
