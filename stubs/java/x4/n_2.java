// Stand-in for ExoPlayer's AudioRendererEventListener and its EventDispatcher under their renamed names.
package x4;

import com.google.android.exoplayer2.decoder.DecoderCounters;

public interface n_2 {
    /** The audio renderer was disabled. */
    void o(DecoderCounters counters);

    final class a_2 {
        public final n_2 b;

        public a_2(n_2 listener) {
            this.b = listener;
        }
    }
}
