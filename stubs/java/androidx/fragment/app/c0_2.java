// Stand-in for OneSignal's outcome-events cache under the renamed name u/c_2 uses (the served one is com.onesignal.outcomes.data.OSOutcomeEventsCache).
package androidx.fragment.app;

import com.onesignal.k0_2;
import com.onesignal.m3_2;
import com.onesignal.s1_2;

/** The outcome-events cache: tells which outcomes service the saved settings ask for. */
public final class c0_2 {
    public final s1_2 logger;
    public final m3_2 database;
    public final k0_2 preferences;

    public c0_2(s1_2 logger, m3_2 database, k0_2 preferences) {
        this.logger = logger;
        this.database = database;
        this.preferences = preferences;
    }

    /** Whether the v2 outcomes service is enabled in the saved settings. */
    public final boolean n() {
        return preferences.getBool(preferences.getPreferencesName(), preferences.getOutcomesV2KeyName(), false);
    }
}
