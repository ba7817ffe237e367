package app.task;

import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.perf.session.gauges.GaugeManager;

import app.db.Query;

import java.util.ArrayList;

/**
 * Kind-dispatched Runnable carrying up to three typed inputs; any kind other than 0 to 2 is
 * treated as a BiConsumer call.
 */
public final class TripleArgRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object extra;

    public TripleArgRunnable(Object target, Object argument, Object extra, int kind) {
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
                Query cursorOperation = (Query) argument;
                ItemsHolder itemsHolder = (ItemsHolder) extra;
                Store.Callback callback = callbackHolder.callback;
                // The query runs before the callback, so the callback sees its effects; the items
                // list is read but not used.
                cursorOperation.execute();
                ArrayList items = itemsHolder.items;
                callback.invoke();
                return;
            }
            case 1: {
                x5.u_2.a_2 owner = (x5.u_2.a_2) target;
                x5.u_2 listener = (x5.u_2) argument;
                x5.n_2 data = (x5.n_2) extra;
                listener.f(owner.a, owner.b, data);
                return;
            }
            case 2: {
                GaugeManager.a((GaugeManager) target, (String) argument, (oa.d_2) extra);
                return;
            }
            default: {
                BiConsumer<String, ra.f> consumer = (BiConsumer<String, ra.f>) target;
                String correlationId = (String) argument;
                ra.f fVar = (ra.f) extra;
                consumer.accept(correlationId, fVar);
                return;
            }
        }
    }
}
