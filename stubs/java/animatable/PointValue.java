// Stands in for Lottie's model.animatable value classes.
package animatable;

import java.util.List;

/** An animatable value: its keyframes (com.airbnb.lottie.value.Keyframe). */
public class PointValue {
    public final List keyframes;

    public PointValue(List keyframes) {
        this.keyframes = keyframes;
    }
}
