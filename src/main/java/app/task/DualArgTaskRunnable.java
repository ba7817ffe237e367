/*
 * Runs one of eleven deferred branches chosen by kind, casting the stored target and argument to
 * the types each branch expects; kinds with no case of their own, 5 among them, reach the default.
 * Among the branches are firing a callback, delivering a player message, forwarding audio-disabled
 * and DRM events, applying a seek map to a progressive media period, adding providers to a lazy
 * set, recording CPU and memory readings, storing an address as current from an adapter, and
 * sizing a bottom sheet.
 */
package app.task;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.util.Log;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.inject.Provider;

import app.ui.recycler.AddressAdapter;
import ist.swh.pazarapp.models.AddressModel;

public final class DualArgTaskRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    public DualArgTaskRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CallbackHolder callbackHolder = (CallbackHolder) target;
                Store.Callback callbacks = callbackHolder.callback;
                callbacks.invoke();
                return;
            }
            case 1: {
                v4.ExoPlayerImplInternal handler = (v4.ExoPlayerImplInternal) target;
                PlayerMessage message = (PlayerMessage) argument;
                // handler.c can throw the checked ExoPlaybackException, which run() cannot
                // declare, so it is logged and rethrown wrapped in a RuntimeException that escapes
                // to whatever thread runs this.
                try {
                    handler.c(message);
                } catch (ExoPlaybackException e) {
                    Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
                return;
            }
            case 2: {
                x4.AudioRendererEventListener.EventDispatcher owner = (x4.AudioRendererEventListener.EventDispatcher) target;
                DecoderCounters data = (DecoderCounters) argument;
                // empty block only synchronizes on the data object
                synchronized (data) {
                }
                x4.AudioRendererEventListener delegate = owner.b;
                delegate.onAudioDisabled(data);
                return;
            }
            case 3: {
                com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher owner = (com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher) target;
                ((a5.DrmSessionEventListener) argument).A(owner.windowIndex, owner.mediaPeriodId);
                return;
            }
            case 4: {
                x5.ProgressiveMediaPeriod receiver = (x5.ProgressiveMediaPeriod) target;
                SeekMap value = (SeekMap) argument;
                // When u is set, G is replaced by a fresh Unseekable built from the sentinel value, not
                // by the given value; H still comes from the given value.
                receiver.G = receiver.u == null ? value : new SeekMap.Unseekable(C.TIME_UNSET);
                receiver.H = value.getDurationUs();
                boolean ok = false;
                if (receiver.N == -1 && value.getDurationUs() == C.TIME_UNSET) {
                    ok = true;
                }
                receiver.I = ok;
                receiver.J = ok ? 7 : 1;
                ((x5.ProgressiveMediaPeriod.Listener) receiver.j).onSourceInfoRefreshed(receiver.H, value.isSeekable(), receiver.I);
                if (!receiver.y_2) {
                    receiver.A();
                }
                return;
            }
            case 6: {
                r6.n_2.a_2 owner = (r6.n_2.a_2) target;
                r6.n_2 value = (r6.n_2) argument;
                owner.b(value);
                return;
            }
            case 7: {
                s8.LazySet holder = (s8.LazySet) target;
                Provider provider = (Provider) argument;
                // Locking holder makes the null check and the add a single step for other code
                // that also locks holder. Before b exists, providers queue in a; afterwards each
                // one is resolved at once with get() and its result goes into b.
                synchronized (holder) {
                    if (holder.b == null) {
                        holder.a.add(provider);
                    } else {
                        holder.b.add(provider.get());
                    }
                }
                return;
            }
            case 8: {
                la.CpuGaugeCollector collector = (la.CpuGaugeCollector) target;
                na.Timer timer = (na.Timer) argument;
                oa.CpuMetricReading metric = collector.syncCollectCpuMetric(timer);
                // A null result from syncCollectCpuMetric(timer) means nothing is recorded.
                if (metric != null) {
                    collector.cpuMetricReadings.add(metric);
                }
                return;
            }
            case 9: {
                la.MemoryGaugeCollector collector = (la.MemoryGaugeCollector) target;
                na.Timer timer = (na.Timer) argument;
                oa.AndroidMemoryReading metric = collector.syncCollectMemoryMetric(timer);
                // Follows the same rule as the CPU branch: a null reading is dropped, and the rest
                // accumulate in memoryMetricReadings.
                if (metric != null) {
                    collector.memoryMetricReadings.add(metric);
                }
                return;
            }
            case 10: {
                AddressAdapter handler = (AddressAdapter) target;
                AddressModel addressModel = (AddressModel) argument;
                // The address is marked current before the table is cleared and the address
                // inserted; finish() closes the activity only after both database calls return.
                addressModel.setCurrent(true);
                handler.activity.database.addressDao().deleteAll();
                handler.activity.database.addressDao().insert(addressModel);
                handler.activity.finish();
                return;
            }
            default: {

                View mem = (View) target;
                // mem's parent must have CoordinatorLayout.LayoutParams holding a
                // BottomSheetBehavior, or the casts throw ClassCastException. The peek height is
                // mem's measured height, which is 0 if mem has not been measured yet. Color 0
                // makes parentView's parent fully transparent.
                View parentView = (View) argument;
                ((BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) ((View) mem.getParent()).getLayoutParams()).getBehavior()).setPeekHeight(mem.getMeasuredHeight());
                ((View) parentView.getParent()).setBackgroundColor(0);
            }
        }
    }
}
