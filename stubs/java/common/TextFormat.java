// Stands in for Kotlin's String.format(format, args) helper.
package common;

import java.util.Locale;

/** Formats with the root locale, so numbers keep a decimal point. */
public final class TextFormat {
    private TextFormat() {
    }

    public static String format(String format, Object... args) {
        // Kotlin's helper uses the default locale.
        return String.format(Locale.ROOT, format, args);
    }
}
