package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import java.util.Locale;

import ist.swh.pazarapp.R;
import utils.SessionManager;

/** Helpers the screens and rows share: prices, fonts, checks, the keyboard and the session. */
public final class AppUtils {
    private AppUtils() {
    }

    public static String formatPrice(Context context, double price) {
        // Locale.ENGLISH keeps a dot and Latin digits whatever the device locale: 12.5 gives
        // "12.50 " followed by the currency string.
        return String.format(Locale.ENGLISH, "%.2f %s", price, context.getString(R.string.currency));
    }

    public static Typeface getBoldTypeface(Context context) {
        return ResourcesCompat.getFont(context, R.font.almarai_bold);
    }

    public static Typeface getRegularTypeface(Context context) {
        return ResourcesCompat.getFont(context, R.font.almarai_regular);
    }

    /** The screen width in pixels. */
    public static int getScreenWidth() {
        // Read from the system resources, so no Context is needed.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    public static boolean isValidUrl(String url) {
        // Both checks must pass; Patterns.WEB_URL is only reached when URLUtil accepts the text.
        return URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** A mobile number as typed in the "### ### ## ##" mask: ten digits. */
    public static boolean isValidMobile(String mobile) {
        // Only spaces are stripped: "555 123 45 67" passes, while dashes or a leading "+" fail.
        return mobile != null && mobile.replace(" ", "").matches("\\d{10}");
    }

    /** Adds "http://" to an address that has no scheme. */
    public static String normalizeUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url;
    }

    public static void showToast(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Marks a form field as wrong with the given message and moves the focus to it. */
    public static void showFieldError(Activity activity, EditText field, int message) {
        // Focus comes first so the error popup shows on the field that now has focus.
        field.requestFocus();
        field.setError(activity.getString(message));
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden.
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Signs the user out of this device. */
    public static void clearSession(Activity activity) {
        SessionManager.clear();
    }
}
