// Stands in for an Alerter-like top banner library (not served by any registry).
package alerts;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** A banner across the top of the activity: one at a time, gone after three seconds or on a tap. */
public final class MessageBuilder {
    public static final String TAG = "alerts.MessageBuilder";
    static final long DURATION_MS = 3000;

    private final Activity activity;
    private final TextView banner;
    private boolean dismissOnTap;

    private MessageBuilder(Activity activity) {
        this.activity = activity;
        banner = new TextView(activity);
        banner.setTag(TAG);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        banner.setPadding(padding, padding * 2, padding, padding);
        banner.setTextColor(0xFFFFFFFF);
        banner.setCompoundDrawablesRelativeWithIntrinsicBounds(android.R.drawable.ic_dialog_info, 0, 0, 0);
        banner.setCompoundDrawablePadding(padding / 2);
        banner.setGravity(Gravity.CENTER_VERTICAL);
    }

    public static MessageBuilder create(Activity activity) {
        return new MessageBuilder(activity);
    }

    public MessageBuilder setText(String text) {
        banner.setText(text);
        return this;
    }

    public MessageBuilder setBackgroundColor(int colorRes) {
        banner.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        return this;
    }

    public MessageBuilder setTypeface(Typeface typeface) {
        banner.setTypeface(typeface);
        return this;
    }

    public MessageBuilder enableDismiss() {
        dismissOnTap = true;
        return this;
    }

    public MessageBuilder hideIcon() {
        banner.setCompoundDrawablesRelative(null, null, null, null);
        return this;
    }

    /** Shows the banner in place of any other one. */
    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View old = decor.findViewWithTag(TAG);
        if (old != null) decor.removeView(old);
        banner.setOnClickListener(dismissOnTap ? v -> dismiss() : null);
        banner.setClickable(true);
        decor.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        banner.postDelayed(this::dismiss, DURATION_MS);
    }

    void dismiss() {
        if (banner.getParent() != null) ((ViewGroup) banner.getParent()).removeView(banner);
    }
}
