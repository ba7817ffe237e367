// Stands in for Lottie's parser.IntegerParser.
package values;

import keyframes.JsonUtils;
import keyframes.ValueParser;

/** Default value parsers. */
public final class Defaults {
    /** A whole number, scaled and rounded. */
    public static final ValueParser SCALAR_PARSER = (reader, scale) -> Math.round(JsonUtils.valueFromObject(reader) * scale);

    private Defaults() {
    }
}
