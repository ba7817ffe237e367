// Stand-in for Play Core's internal lazy-provider helper under the renamed name u/c_2 uses.
package d8;

/** A provider that asks its delegate once and keeps the answer. */
public final class p_2 implements q {
    public final q delegate;
    public Object value;
    public boolean done;

    public p_2(q delegate) {
        this.delegate = delegate;
    }

    public static p_2 a(q delegate) {
        return new p_2(delegate);
    }

    @Override
    public synchronized Object zza() {
        if (!done) {
            value = delegate.zza();
            done = true;
        }
        return value;
    }
}
