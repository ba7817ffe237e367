// Stands in for Lottie's parser.ValueParser (package-private in the served Lottie).
package keyframes;

import io.ReadException;
import json.TokenReader;

/** Reads one animation value, scaled. */
public interface ValueParser {
    Object parse(TokenReader reader, float scale) throws ReadException;
}
