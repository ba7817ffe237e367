// Stands in for Lottie's parser.FloatParser.
package parsing;

import keyframes.JsonUtils;
import keyframes.ValueParser;

/** Value parsers. */
public final class Parsers {
    /** A float, scaled. */
    public static final ValueParser FLOAT_PARSER = (reader, scale) -> JsonUtils.valueFromObject(reader) * scale;

    private Parsers() {
    }
}
