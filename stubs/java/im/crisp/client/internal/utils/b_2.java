// Stand-in for a Crisp SDK internal under its renamed name (im.crisp.client.internal.utils.b_2), as app.task.SingleArgRunnable kind 6 runs its task a_2.
package im.crisp.client.internal.utils;

public final class b_2 {
    private b_2() {
    }

    public abstract static class a_2 {
        public abstract void c();
    }
}
