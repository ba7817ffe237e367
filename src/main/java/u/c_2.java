/*
 * Keeps four untyped slots whose meaning is set by the constructor used. One form builds an
 * outcome-events cache from a logger, API client, database and preferences, then picks a V1 or V2
 * outcomes repository. Another holds pools and the SolverVariable table used by the solver
 * classes. The four-argument form can hold q providers for zza. Each method casts the slots, so it
 * only works on an instance built with matching contents.
 */
package u;

import java.util.Objects;

import app.util.e1_2;
import app.util.v0_2;
import app.util.z_2;

import com.onesignal.OSLogger;
import com.onesignal.OSSharedPreferences;
import com.onesignal.OneSignalAPIClient;
import com.onesignal.OneSignalDb;
import com.onesignal.outcomes.data.OSOutcomeEventsCache;
import com.onesignal.outcomes.data.OSOutcomeEventsV1Repository;
import com.onesignal.outcomes.data.OSOutcomeEventsV1Service;
import com.onesignal.outcomes.data.OSOutcomeEventsV2Repository;
import com.onesignal.outcomes.data.OSOutcomeEventsV2Service;
import com.onesignal.outcomes.domain.OSOutcomeEventsRepository;

import d8.p_2;
import d8.q;

public final class c_2 implements q {
    public Object d;
    public Object e;
    public Object f_3;
    public Object g;

    public c_2(Object first, Object second, Object third, Object fourth) {
        this.d = first;
        this.e = second;
        this.f_3 = third;
        this.g = fourth;
    }

    public final com.onesignal.outcomes.data.OSOutcomeEventsRepository a() {
        // Builds a new V2 or V1 repository on each call, depending on the cache's current setting.
        // Logger, cache and API client are shared between both kinds.
        return ((OSOutcomeEventsCache) this.d).isOutcomesV2ServiceEnabled() ? new OSOutcomeEventsV2Repository((OSLogger) this.f_3, (OSOutcomeEventsCache) this.d, new OSOutcomeEventsV2Service((OneSignalAPIClient) this.g)) : new OSOutcomeEventsV1Repository((OSLogger) this.f_3, (OSOutcomeEventsCache) this.d, new OSOutcomeEventsV1Service((OneSignalAPIClient) this.g));
    }

    /**
     * Reuses e only when its type matches what isOutcomesV2ServiceEnabled() calls for. Otherwise a new one is built on
     * each call and not stored.
     */
    public final OSOutcomeEventsRepository b() {
        OSOutcomeEventsRepository cached;
        if (this.e != null) {
            if (!((OSOutcomeEventsCache) this.d).isOutcomesV2ServiceEnabled()) {
                cached = (OSOutcomeEventsRepository) this.e;
                if (cached instanceof OSOutcomeEventsV1Repository) {
                    return cached;
                }
            }
            if (((OSOutcomeEventsCache) this.d).isOutcomesV2ServiceEnabled()) {
                cached = (OSOutcomeEventsRepository) this.e;
                if (cached instanceof OSOutcomeEventsV2Repository) {
                    return cached;
                }
            }
        }
        return a();
    }

    @Override
    public final Object zza() {
        // Calls zza on the providers in d and f_3 and passes e and g through p_2.a, building a new
        // e1_2 on each call.
        return new e1_2((z_2) ((q) this.d).zza(), p_2.a((q) this.e), (v0_2) ((q) this.f_3).zza(), p_2.a((q) this.g));
    }

    /**
     * Leaves e null, so b() always falls through to a() for instances built this way.
     */
    public c_2(OSLogger logger, OneSignalAPIClient apiClient, OneSignalDb storage, OSSharedPreferences settings) {
        this.f_3 = logger;
        this.g = apiClient;
        // Both are checked before the cache is built, so a null fails here.
        Objects.requireNonNull(storage);
        Objects.requireNonNull(settings);
        this.d = new OSOutcomeEventsCache(logger, storage, settings);
    }

    /**
     * Solver form. d, e and f_3 each hold a new SimplePool.
     */
    public c_2() {
        this.d = new SimplePool();
        this.e = new SimplePool();
        this.f_3 = new SimplePool();
        // ArrayLinkedVariables reads g as its variable table indexed by id.
        this.g = new SolverVariable[32];
    }
}
