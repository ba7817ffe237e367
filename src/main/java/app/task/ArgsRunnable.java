/*
 * Runs one of three deferred actions chosen by kind. The constructor only stores its values, and
 * run() casts target, argument and extra to the types that branch expects, so a kind paired with
 * the wrong objects throws ClassCastException. Kind 0 fires a stored callback. Kind 1 updates an
 * analytics tracker's media period list from a builder and then refreshes it with the player's
 * timeline. Any other kind logs a network request metric.
 */
package app.task;

import com.google.android.exoplayer2.Player;
import com.google.common.collect.ImmutableList;

import java.util.AbstractCollection;
import java.util.Objects;

import v4.MediaPeriodQueue;

public final class ArgsRunnable implements Runnable {

    /**
     * Picks the branch in run(); it is fixed at construction, so one instance always performs the
     * same action.
     */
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
                MediaPeriodQueue owner = (MediaPeriodQueue) target;
                ImmutableList.Builder builder = (ImmutableList.Builder) argument;
                com.google.android.exoplayer2.source.MediaSource.MediaPeriodId selected = (com.google.android.exoplayer2.source.MediaSource.MediaPeriodId) extra;
                w4.AnalyticsCollector collector = owner.c;
                AbstractCollection collection = builder.build();
                w4.AnalyticsCollector.MediaPeriodQueueTracker tracker = collector.g;
                Player source = collector.j;
                Objects.requireNonNull(source);
                Objects.requireNonNull(tracker);
                tracker.b = ImmutableList.copyOf(collection);
                // With an empty list, e and f keep the values they already held, and selected is
                // never checked for null.
                if (!collection.isEmpty()) {
                    tracker.e = (com.google.android.exoplayer2.source.MediaSource.MediaPeriodId) ((ImmutableList) collection).get(0);
                    Objects.requireNonNull(selected);
                    tracker.f = selected;
                }
                // d is built from source, the new list, e and a only when it is still unset; an
                // existing d is kept and only refreshed by the timeline call below.
                if (tracker.d == null) {
                    tracker.d = w4.AnalyticsCollector.MediaPeriodQueueTracker.b(source, tracker.b, tracker.e, tracker.a);
                }
                tracker.d(source.getCurrentTimeline());
                return;
            }
            // Every kind other than 0 and 1 lands here; the metric is wrapped in a fresh
            // PerfMetric builder and passed to syncLog with the given process state.
            default: {
                ma.TransportManager manager = (ma.TransportManager) target;
                oa.NetworkRequestMetric metric = (oa.NetworkRequestMetric) argument;
                oa.ApplicationProcessState state = (oa.ApplicationProcessState) extra;
                oa.PerfMetric.Builder builder = oa.PerfMetric.newBuilder();
                builder.copyOnWrite();
                oa.PerfMetric.setNetworkRequestMetric(builder.instance, metric);
                manager.syncLog(builder, state);
            }
        }
    }
}
