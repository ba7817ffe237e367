// Stands in for Lottie's parser.ScaleXYParser.
package keyframes;

import com.airbnb.lottie.value.ScaleXY;

import io.ReadException;
import json.TokenReader;

/** Reads [x, y] scale percentages as a ScaleXY of fractions. */
public final class VectorParser implements ValueParser {
    public static final VectorParser INSTANCE = new VectorParser();

    private VectorParser() {
    }

    @Override
    public Object parse(TokenReader reader, float scale) throws ReadException {
        boolean array = reader.peekToken() == 1;
        if (array) reader.beginArray();
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        while (reader.hasNext()) reader.skipValue();
        if (array) reader.endArray();
        return new ScaleXY(x / 100f * scale, y / 100f * scale);
    }
}
