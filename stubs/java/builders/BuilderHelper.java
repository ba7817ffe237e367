// Stands in for a compiler-outlined StringBuilder helper.
package builders;

/** Appends the parts and returns the text. */
public final class BuilderHelper {
    private BuilderHelper() {
    }

    public static String appendAndBuild(StringBuilder builder, String... parts) {
        for (String part : parts) builder.append(part);
        return builder.toString();
    }
}
