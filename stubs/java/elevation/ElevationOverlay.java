// Stands in for Material's ElevationOverlayProvider as MaterialShapeDrawable keeps it.
package elevation;

/** Whether the theme tints surfaces by elevation. */
public class ElevationOverlay {
    public final boolean enabled;

    public ElevationOverlay(boolean enabled) {
        this.enabled = enabled;
    }
}
