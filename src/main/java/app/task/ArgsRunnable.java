package app.task;

import i8.m0_2;

import java.util.AbstractCollection;
import java.util.Objects;

import v4.i0_2;
import v4.p0_2;

/**
 * Kind-dispatched Runnable; every kind other than 0 and 1 builds and sends a metric through
 * manager.
 */
public final class ArgsRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object extra;

    public ArgsRunnable(Object target, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CallbackHolder callbackHolder = (CallbackHolder) target;
                callbackHolder.callback.invoke();
                return;
            }
            case 1: {
                i0_2 owner = (i0_2) target;
                i8.s_2.a_2 builder = (i8.s_2.a_2) argument;
                x5.q.a_2 selected = (x5.q.a_2) extra;
                w4.c0_2 collector = owner.c;
                AbstractCollection collection = builder.c();
                w4.c0_2.a_2 tracker = collector.g;
                p0_2 source = collector.j;
                Objects.requireNonNull(source);
                Objects.requireNonNull(tracker);
                tracker.b = i8.s_2.k(collection);
                // e and f are updated only for a non-empty collection; when it is empty they keep
                // their earlier values.
                if (!collection.isEmpty()) {
                    tracker.e = (x5.q.a_2) ((m0_2) collection).get(0);
                    Objects.requireNonNull(selected);
                    tracker.f = selected;
                }
                // d is created lazily, only the first time, and reused on later runs.
                if (tracker.d == null) {
                    tracker.d = w4.c0_2.a_2.b(source, tracker.b, tracker.e, tracker.a);
                }
                tracker.d(source.g());
                return;
            }
            default: {
                ma.d_2 manager = (ma.d_2) target;
                oa.h_2 metric = (oa.h_2) argument;
                oa.d_2 state = (oa.d_2) extra;
                oa.i_2.a_2 builder = oa.i_2.H();
                builder.p();
                oa.i_2.E(builder.e, metric);
                manager.f(builder, state);
            }
        }
    }
}
