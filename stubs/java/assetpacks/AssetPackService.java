// Stands in for Play asset delivery's AssetPackService logger.
package assetpacks;

import android.util.Log;

/** The asset-pack service's log. */
public final class AssetPackService {
    public static final Logger logger = new Logger();

    private AssetPackService() {
    }

    public static final class Logger {
        public void error(String message) {
            Log.e("AssetPackServiceImpl", message);
        }
    }
}
