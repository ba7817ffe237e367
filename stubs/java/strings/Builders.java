// Stands in for Kotlin's StringBuilder helper.
package strings;

/** StringBuilder helpers. */
public final class Builders {
    private Builders() {
    }

    public static StringBuilder startWith(String text) {
        return new StringBuilder(text);
    }
}
