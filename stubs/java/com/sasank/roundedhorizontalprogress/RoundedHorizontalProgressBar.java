// Stands in for com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar (a JitPack library not on Maven Central).
package com.sasank.roundedhorizontalprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A horizontal progress bar (0 to max). */
public class RoundedHorizontalProgressBar extends ProgressBar {

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        // Draws a plain bar with no rounding.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
