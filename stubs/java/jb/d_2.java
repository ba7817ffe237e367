// Stand-in for OneSignal's v1 outcome-events service under the renamed name u/c_2 uses.
package jb;

import com.onesignal.g3_2;

public final class d_2 {
    public final g3_2 apiClient;

    public d_2(g3_2 apiClient) {
        this.apiClient = apiClient;
    }
}
