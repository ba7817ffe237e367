package app.sizing;

import android.app.Activity;
import android.util.DisplayMetrics;

import ist.swh.pazarapp.R;

/**
 * The screen's size in dp and its density, read from the activity's display, for sizing images.
 */
public final class ImageSizer {
    /** Screen width in dp. */
    public float screenWidth;
    /** Screen width in dp. */
    public float screenWidthDp;
    public float density;
    private float margins;

    public void attach(Activity activity) {
        measure(activity);
    }

    public void measure(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        density = metrics.density;
        // Both width fields get the same value, pixels divided by density. For example, 1080 px at
        // density 2.75 gives about 392.7 dp.
        screenWidth = screenWidthDp = metrics.widthPixels / density;
        // getDimension returns pixels, so twice default_spacing is divided by density to get dp.
        margins = activity.getResources().getDimension(R.dimen.default_spacing) * 2 / density;
    }

    /** The list's side spacing in dp: the width left for images is the screen width less this. */
    public float getHorizontalMargins() {
        return margins;
    }
}
