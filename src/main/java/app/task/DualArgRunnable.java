/*
 * Runs one of six deferred actions chosen by kind, using a target and one argument that are stored
 * untyped and cast in run(), so kind must match the objects given. The branches fire a stored
 * callback, apply a batched playback update to the player, forward DRM and video-disabled events
 * to listeners, log a pending perf event, or store an address as current from the splash screen.
 */
package app.task;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.Assertions;

import base.HostActivity;
import ist.swh.pazarapp.activities.SplashActivity;
import ist.swh.pazarapp.models.AddressModel;

import java.util.Arrays;
import java.util.List;

import v4.PlaylistTimeline;
import v4.Timeline;

public final class DualArgRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    public DualArgRunnable(Object target, Object argument, int kind) {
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
                v4.ExoPlayerImpl receiver = (v4.ExoPlayerImpl) target;
                v4.ExoPlayerImplInternal.PlaybackInfoUpdate update = (v4.ExoPlayerImplInternal.PlaybackInfoUpdate) argument;
                // r counts outstanding operations and each update retires c of them; queued
                // changes are applied only once r reaches 0. For example, r=2 with c=1 leaves 1,
                // and nothing is applied until a later update brings it to 0.
                receiver.r -= update.c;
                // s and t stay set across updates, so a flag raised while r was still above 0
                // survives until the update that reaches 0.
                if (update.d) {
                    receiver.s = true;
                    receiver.t = update.e;
                }
                if (update.f) {
                    receiver.u = update.g;
                }
                if (receiver.r == 0) {
                    Timeline snapshot = update.b.a;
                    // When o() is false for the current timeline but true for the new snapshot, x
                    // and y are reset to -1 and 0.
                    if (!receiver.w.a.o() && snapshot.o()) {
                        receiver.x = -1;
                        receiver.y = 0L;
                    }
                    if (!snapshot.o()) {
                        List entries = Arrays.asList(
                                ((PlaylistTimeline) snapshot).i);
                        // The snapshot must hold exactly one timeline per entry of j, or
                        // checkState throws IllegalStateException; holders are then matched to
                        // timelines by index.
                        Assertions.checkState(entries.size() == receiver.j.size());
                        for (int i = 0; i < entries.size(); i++) {
                            ((v4.ExoPlayerImpl.MediaSourceHolderSnapshot) receiver.j.get(i)).b = (Timeline) entries.get(i);
                        }
                    }
                    boolean ok = receiver.s;
                    // s is cleared before x runs, so a later batch reports it only if one of its
                    // own updates sets d.
                    receiver.s = false;
                    receiver.x(update.b, ok, receiver.t, 1, receiver.u, false);
                }
                return;
            }
            case 2: {
                com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher owner = (com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher) target;
                ((a5.DrmSessionEventListener) argument).t(owner.windowIndex, owner.mediaPeriodId);
                return;
            }
            case 3: {
                t6.VideoRendererEventListener.EventDispatcher owner = (t6.VideoRendererEventListener.EventDispatcher) target;
                DecoderCounters data = (DecoderCounters) argument;
                // empty block only synchronizes on the data object
                synchronized (data) {
                }
                t6.VideoRendererEventListener delegate = owner.b;
                delegate.onVideoDisabled(data);
                return;
            }
            case 4: {
                ma.TransportManager manager = (ma.TransportManager) target;
                ma.PendingPerfEvent pending = (ma.PendingPerfEvent) argument;
                manager.syncLog(pending.perfMetricBuilder, pending.appState);
                return;
            }
            default: {
                // deleteAll runs before insert, so the stored addresses are cleared first and then
                // this one, already marked current, is added.
                HostActivity splashActivity = (SplashActivity) target;
                AddressModel addressModel = (AddressModel) argument;
                addressModel.setCurrent(true);
                splashActivity.database.addressDao().deleteAll();
                splashActivity.database.addressDao().insert(addressModel);
            }
        }
    }
}
