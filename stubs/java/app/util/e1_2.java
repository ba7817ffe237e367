// Stand-in for the Play Core asset-delivery service that u/c_2's factory builds.
package app.util;

import d8.p_2;

public final class e1_2 {
    public final z_2 first;
    public final p_2 second;
    public final v0_2 third;
    public final p_2 fourth;

    public e1_2(z_2 first, p_2 second, v0_2 third, p_2 fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
