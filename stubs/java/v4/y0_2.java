// Stand-in for an ExoPlayer internal under its renamed name (v4.y0_2), as app.task.SingleArgRunnable kind 1 runs it: a task whose d() does its work.
package v4;

public abstract class y0_2 {
    public abstract void d();
}
