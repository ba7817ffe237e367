// Stand-in for an ExoPlayer internal under its renamed name (c6.n_2), as app.task.SingleArgRunnable kind 5 uses it: flag J, then D().
package c6;

public abstract class n_2 {
    public boolean J;

    public abstract void D();
}
