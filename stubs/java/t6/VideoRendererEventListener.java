// Stand-in for ExoPlayer's VideoRendererEventListener and its EventDispatcher in the renamed package t6 (the served dispatcher keeps its listener private).
package t6;

import com.google.android.exoplayer2.decoder.DecoderCounters;

public interface VideoRendererEventListener {
    /** The video renderer was disabled. */
    void onVideoDisabled(DecoderCounters counters);

    final class EventDispatcher {
        public final VideoRendererEventListener b;

        /**
         * ExoPlayer's constructor also takes a Handler to post events on; this one keeps only the
         * listener.
         */
        public EventDispatcher(VideoRendererEventListener listener) {
            this.b = listener;
        }
    }
}
