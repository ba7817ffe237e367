// Stand-in for ExoPlayer's AudioRendererEventListener and its EventDispatcher in the renamed package x4 (the served dispatcher keeps its listener private).
package x4;

import com.google.android.exoplayer2.decoder.DecoderCounters;

public interface AudioRendererEventListener {
    /** The audio renderer was disabled. */
    void onAudioDisabled(DecoderCounters counters);

    final class EventDispatcher {
        public final AudioRendererEventListener b;

        public EventDispatcher(AudioRendererEventListener listener) {
            this.b = listener;
        }
    }
}
