package app.fragments;

import android.text.InputFilter;
import android.text.Spanned;

public final class DigitsOnlyFilter implements InputFilter {
    public final boolean allowSpaces;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // without spaces any run of digits passes, so a pasted "12" is kept; with spaces any run
        // of digits and spaces passes
        String REGEX_PATTERN = allowSpaces ? "[0-9 ]+" : "[0-9]+";
        // an empty source is a deletion and always passes
        CharSequence sb = source.equals("") ? source : source.toString().matches(REGEX_PATTERN) ? source : "";
        return sb;
    }

    public DigitsOnlyFilter(boolean allowSpaces) {
        this.allowSpaces = allowSpaces;
    }
}
