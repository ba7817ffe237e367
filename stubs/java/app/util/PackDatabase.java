// Stand-in for Play asset-delivery's pack-state database: the location and version recorded for each pack.
package app.util;

import java.util.HashMap;

public final class PackDatabase {
    public final HashMap<String, Integer> locations = new HashMap<>();
    public final HashMap<String, Long> versions = new HashMap<>();

    /** Runs one update while no other update runs. */
    public synchronized void execute(PackStatusUpdate update) {
        update.run();
    }
}
