// Stand-in for the string-builder helper app.task.SharedCallback calls.
package strings;

public final class StringUtils {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
