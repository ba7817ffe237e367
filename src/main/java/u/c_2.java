package u;

import java.util.Objects;

import app.util.e1_2;
import app.util.v0_2;
import app.util.z_2;

import androidx.fragment.app.c0_2;

import com.onesignal.g3_2;
import com.onesignal.k0_2;
import com.onesignal.m3_2;
import com.onesignal.s1_2;

import d8.p_2;
import d8.q;

/**
 * The four Object fields change type with the constructor used, so each method only works on an
 * instance built by its matching constructor.
 */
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

    public final jb.b_2 a() {
        return ((c0_2) this.d).n() ? new jb.e_2((s1_2) this.f_3, (c0_2) this.d, new jb.f((g3_2) this.g)) : new jb.c_2((s1_2) this.f_3, (c0_2) this.d, new jb.d_2((g3_2) this.g));
    }

    /**
     * Reuses e only when its type matches what c0_2.n() calls for. Otherwise a new one is built on
     * each call and not stored.
     */
    public final kb.c_2 b() {
        kb.c_2 cached;
        if (((kb.c_2) this.e) != null) {
            if (!((c0_2) this.d).n()) {
                cached = (kb.c_2) this.e;
                if (cached instanceof jb.c_2) {
                    return cached;
                }
            }
            if (((c0_2) this.d).n()) {
                cached = (kb.c_2) this.e;
                if (cached instanceof jb.e_2) {
                    return cached;
                }
            }
        }
        return a();
    }

    @Override
    public final Object zza() {
        return new e1_2((z_2) ((q) this.d).zza(), p_2.a((q) this.e), (v0_2) ((q) this.f_3).zza(), p_2.a((q) this.g));
    }

    public c_2(s1_2 logger, g3_2 apiClient, m3_2 storage, k0_2 settings) {
        this.f_3 = logger;
        this.g = apiClient;
        // Both are checked before c0_2 is built, so a null fails here.
        Objects.requireNonNull(storage);
        Objects.requireNonNull(settings);
        this.d = new c0_2(logger, storage, settings);
    }

    public c_2() {
        this.d = new e_2();
        this.e = new e_2();
        this.f_3 = new e_2();
        // a_2 reads g as its variable table indexed by id.
        this.g = new h_2[32];
    }
}
