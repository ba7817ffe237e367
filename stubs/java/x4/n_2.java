// Stand-in for ExoPlayer's AudioRendererEventListener and its EventDispatcher under their renamed names.
package x4;

public interface n_2 {
    /** The audio renderer was disabled. */
    void o(r2.i_2 counters);

    final class a_2 {
        public final n_2 b;

        public a_2(n_2 listener) {
            this.b = listener;
        }
    }
}
