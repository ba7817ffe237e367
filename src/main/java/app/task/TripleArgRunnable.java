/*
 * Runs one of four deferred actions chosen by kind, using a target, an argument and an extra that
 * are stored untyped and cast in run(). Kind 0 reads a query's SQL and the held items, then fires
 * a callback. Kind 1 forwards a downstream format change with the dispatcher's window and period.
 * Kind 2 hands a string and a process state to GaugeManager.a. Any other kind passes a string and
 * a config container to a BiConsumer.
 */
package app.task;

import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.perf.session.gauges.GaugeManager;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;

public final class TripleArgRunnable implements Runnable {

    /**
     * Any value other than 0, 1 or 2 reaches the default branch.
     */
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
                SupportSQLiteQuery cursorOperation = (SupportSQLiteQuery) argument;
                ItemsHolder itemsHolder = (ItemsHolder) extra;
                Store.Callback callback = callbackHolder.callback;
                // The query's SQL and its arguments (the items list) are read, not run; the
                // callback is told after.
                cursorOperation.getSql();
                ArrayList items = itemsHolder.items;
                callback.invoke();
                return;
            }
            case 1: {
                com.google.android.exoplayer2.source.MediaSourceEventListener.EventDispatcher owner = (com.google.android.exoplayer2.source.MediaSourceEventListener.EventDispatcher) target;
                com.google.android.exoplayer2.source.MediaSourceEventListener listener = (com.google.android.exoplayer2.source.MediaSourceEventListener) argument;
                com.google.android.exoplayer2.source.MediaLoadData data = (com.google.android.exoplayer2.source.MediaLoadData) extra;
                listener.onDownstreamFormatChanged(owner.windowIndex, owner.mediaPeriodId, data);
                return;
            }
            case 2: {
                GaugeManager.a((GaugeManager) target, (String) argument, (oa.ApplicationProcessState) extra);
                return;
            }
            default: {
                BiConsumer<String, ra.ConfigContainer> consumer = (BiConsumer<String, ra.ConfigContainer>) target;
                // Both values are cast explicitly before accept, so a wrong type throws
                // ClassCastException here rather than inside the consumer.
                String correlationId = (String) argument;
                ra.ConfigContainer container = (ra.ConfigContainer) extra;
                consumer.accept(correlationId, container);
                return;
            }
        }
    }
}
