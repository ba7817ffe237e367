// Stand-in for ExoPlayer's PlayerMessage under its renamed name: what handles it.
package v4;

public final class q0_2 {
    public final Runnable target;

    public q0_2(Runnable target) {
        this.target = target;
    }
}
