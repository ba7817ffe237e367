// Stands in for Material's MaterialShapeDrawable internals (its state and updateZ are not public); hands on to the served MaterialShapeDrawable.
package shape;

import android.content.Context;

import com.google.android.material.shape.MaterialShapeDrawable;

import elevation.ElevationOverlay;

/** A shape drawable that tints itself by the elevation of its view's ancestors. */
public class ElevationShapeDrawable extends MaterialShapeDrawable {
    public final State state = new State();

    public static final class State {
        public ElevationOverlay elevationOverlay;
        public float parentAbsoluteElevation;
    }

    public ElevationShapeDrawable(Context context) {
        initializeElevationOverlay(context);
        state.elevationOverlay = new ElevationOverlay(isElevationOverlayEnabled());
    }

    /** Redraws with the ancestors' elevation. */
    public void updateZ() {
        setParentAbsoluteElevation(state.parentAbsoluteElevation);
    }
}
