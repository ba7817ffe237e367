// Stands in for Lottie's model.animatable value classes.
package animatable;

import java.util.List;

/** An animatable value: its keyframes (com.airbnb.lottie.value.Keyframe). */
public class ScalarValue {
    public final List keyframes;

    public ScalarValue(List keyframes, int kind) {
        this.keyframes = keyframes;
    }
}
