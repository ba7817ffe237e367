// Stand-in for OneSignal's v2 outcome-events repository under the renamed name u/c_2 uses.
package jb;

import androidx.fragment.app.c0_2;

import com.onesignal.s1_2;

public final class e_2 extends b_2 {
    public e_2(s1_2 logger, c0_2 cache, f service) {
        super(logger, cache, service);
    }
}
