// Stand-in for ExoPlayer's VideoRendererEventListener and its EventDispatcher under their renamed names.
package t6;

import com.google.android.exoplayer2.decoder.DecoderCounters;

public interface p_2 {
    /** The video renderer was disabled. */
    void u(DecoderCounters counters);

    final class a_2 {
        public final p_2 b;

        public a_2(p_2 listener) {
            this.b = listener;
        }
    }
}
