// Stand-in for Firebase Performance's TransportManager under its renamed name: keeps the metrics it is asked to log.
package ma;

import java.util.ArrayList;

import oa.i_2;

public final class d_2 {
    public final ArrayList<i_2> metrics = new ArrayList<>();
    public final ArrayList<oa.d_2> states = new ArrayList<>();

    /** Logs the built metric with the app state it was taken in. */
    public synchronized void f(i_2.a_2 builder, oa.d_2 state) {
        builder.built = true;
        metrics.add(builder.e);
        states.add(state);
    }
}
