// Stand-in for an ExoPlayer DRM internal under its renamed name (a5.a_2), as app.task.SingleArgRunnable kind 2 runs it: c(argument) does its work.
package a5;

public abstract class a_2 {
    public abstract void c(Object argument);
}
