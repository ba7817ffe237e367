// Stands in for compiler-outlined string helpers.
package strings;

/** String helpers. */
public final class StringHelper {
    private StringHelper() {
    }

    public static String concat(String text, int number) {
        return text + number;
    }

    public static void append(StringBuilder builder, String... parts) {
        for (String part : parts) builder.append(part);
    }
}
