/*
 * Keeps typed or pasted text only if all of it is ASCII letters or spaces: "Ann Lee" passes,
 * "Ann2" is dropped whole; empty text passes.
 */
package app.fragments;

import android.text.InputFilter;
import android.text.Spanned;

public final class NameFilters implements InputFilter {
    public static final NameFilters ALPHA_ONLY = new NameFilters();

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String localized = " ";
        CharSequence sb = source.equals("") ? source : source.toString().matches("[a-zA-Z".concat(localized).concat("]+")) ? source : "";

        return sb;
    }
}
