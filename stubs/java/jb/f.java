// Stand-in for OneSignal's v2 outcome-events service under the renamed name u/c_2 uses.
package jb;

import com.onesignal.g3_2;

public final class f {
    public final g3_2 apiClient;

    public f(g3_2 apiClient) {
        this.apiClient = apiClient;
    }
}
