// Stand-in for OneSignal's outcome-events repository base under the renamed name u/c_2 uses.
package jb;

import androidx.fragment.app.c0_2;

import com.onesignal.s1_2;

/** An outcome-events repository: its logger, the cache it reads and the service it sends through. */
public abstract class b_2 implements kb.c_2 {
    public final s1_2 logger;
    public final c0_2 cache;
    public final Object service;

    public b_2(s1_2 logger, c0_2 cache, Object service) {
        this.logger = logger;
        this.cache = cache;
        this.service = service;
    }
}
