// Stand-in for an ExoPlayer event value and the dispatcher it is handed to, under their renamed names.
package r6;

public final class n_2 {
    public interface a_2 {
        void b(n_2 value);
    }
}
