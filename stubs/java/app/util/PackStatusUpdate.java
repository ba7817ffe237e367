// Stand-in for Play asset-delivery's database update that records a pack's location and version.
package app.util;

public final class PackStatusUpdate implements Runnable {
    public final PackDatabase database;
    public final String packName;
    public final int location;
    public final long version;

    public PackStatusUpdate(PackDatabase database, String packName, int location, long version) {
        this.database = database;
        this.packName = packName;
        this.location = location;
        this.version = version;
    }

    @Override
    public void run() {
        database.locations.put(packName, location);
        database.versions.put(packName, version);
    }
}
