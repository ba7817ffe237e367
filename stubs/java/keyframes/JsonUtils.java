// Stands in for Lottie's parser.JsonUtils (package-private in the served Lottie).
package keyframes;

import android.graphics.PointF;

import io.ReadException;
import json.TokenReader;

/** Reads points and numbers from animation JSON. */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** A point from [x, y] or {"x": x, "y": y}, scaled. */
    public static PointF jsonToPoint(TokenReader reader, float scale) throws ReadException {
        float x = 0;
        float y = 0;
        // Unlike Lottie, two bare numbers outside an array are rejected here, not read as a point.
        if (reader.peekToken() == 1) {
            reader.beginArray();
            x = (float) reader.nextDouble();
            y = (float) reader.nextDouble();
            while (reader.hasNext()) reader.skipValue();
            reader.endArray();
        } else if (reader.peekToken() == 3) {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("x")) x = valueFromObject(reader);
                else if (name.equals("y")) y = valueFromObject(reader);
                else reader.skipValue();
            }
            reader.endObject();
        } else {
            throw new IllegalArgumentException("Unknown point starts with " + text.Strings.tokenName(reader.peekToken()));
        }
        return new PointF(x * scale, y * scale);
    }

    /** A number, or the first number of an array. */
    public static float valueFromObject(TokenReader reader) throws ReadException {
        if (reader.peekToken() != 1) return (float) reader.nextDouble();
        reader.beginArray();
        float value = (float) reader.nextDouble();
        while (reader.hasNext()) reader.skipValue();
        reader.endArray();
        return value;
    }
}
