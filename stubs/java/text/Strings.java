// Stands in for Kotlin's string helpers (Intrinsics.stringPlus) and Lottie's JsonReader token names.
package text;

/** String helpers. */
public final class Strings {
    private static final String[] TOKENS = {"BEGIN_ARRAY", "END_ARRAY", "BEGIN_OBJECT", "END_OBJECT", "NAME",
            "STRING", "NUMBER", "BOOLEAN", "NULL", "END_DOCUMENT"};

    private Strings() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** The name of a token type as json.TokenReader numbers them (1 = BEGIN_ARRAY ... 10 = END_DOCUMENT). */
    public static String tokenName(int token) {
        return token >= 1 && token <= TOKENS.length ? TOKENS[token - 1] : "null";
    }
}
