// Stand-in for ExoPlayer's VideoRendererEventListener and its EventDispatcher under their renamed names.
package t6;

public interface p_2 {
    /** The video renderer was disabled. */
    void u(r2.i_2 counters);

    final class a_2 {
        public final p_2 b;

        public a_2(p_2 listener) {
            this.b = listener;
        }
    }
}
