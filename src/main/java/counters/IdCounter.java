/*
 * Exposes INITIAL_VALUE, set to 0 when the class loads.
 */
package counters;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdCounter {
    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
        new AtomicInteger(1);
    }
}
