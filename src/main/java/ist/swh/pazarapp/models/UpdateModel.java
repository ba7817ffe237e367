/*
 * Reads app version data: getVersion returns the android field, and isForceUpdate returns
 * androidForce.
 */
package ist.swh.pazarapp.models;

public class UpdateModel {

    private boolean androidForce;
    private int android;

    public boolean isForceUpdate() {
        return androidForce;
    }

    public int getVersion() {
        return android;
    }
}
