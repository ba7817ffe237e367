// Stand-in for OneSignal's v1 outcome-events repository under the renamed name u/c_2 uses.
package jb;

import androidx.fragment.app.c0_2;

import com.onesignal.s1_2;

public final class c_2 extends b_2 {
    public c_2(s1_2 logger, c0_2 cache, d_2 service) {
        super(logger, cache, service);
    }
}
