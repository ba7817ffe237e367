// Stand-in for ExoPlayer's SeekMap and SeekMap.Unseekable under their renamed names.
package b5;

public interface u_2 {
    /** Whether seeking is possible. */
    boolean d();

    /** The duration in microseconds. */
    long h();

    final class b_2 implements u_2 {
        private final long durationUs;

        public b_2(long durationUs) {
            this.durationUs = durationUs;
        }

        @Override
        public boolean d() {
            return false;
        }

        @Override
        public long h() {
            return durationUs;
        }
    }
}
