// Stand-in for ExoPlayer's ProgressiveMediaPeriod under its renamed name (x5.y), as app.task.SingleArgRunnable kind 3 reads it.
package x5;

/** T: released; t: the period's callback, asked to continue loading. */
public abstract class y {
    public boolean T;
    public d0_2.a_2 t;
}
