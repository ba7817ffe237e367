// Stand-in for Play asset-delivery's pack storage: where a pack version's files live for each location.
package app.util;

import java.io.File;

public final class PackStorage {
    public final File root;

    public PackStorage(File root) {
        this.root = root;
    }

    /** ROOT/packName/location/version. */
    public File getPackDirectory(String packName, int location, long version) {
        return new File(new File(new File(root, packName), String.valueOf(location)), String.valueOf(version));
    }
}
