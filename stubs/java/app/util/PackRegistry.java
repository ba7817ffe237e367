// Stand-in for Play asset-delivery's registry of packs held by running sessions.
package app.util;

import java.util.HashSet;

public final class PackRegistry {
    public final HashSet<String> held = new HashSet<>();

    public synchronized void release(String packName) {
        held.remove(packName);
    }
}
