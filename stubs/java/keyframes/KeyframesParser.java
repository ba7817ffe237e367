// Stands in for Lottie's parser.KeyframesParser (package-private in the served Lottie); builds the served com.airbnb.lottie.value.Keyframe.
package keyframes;

import com.airbnb.lottie.value.Keyframe;

import java.util.ArrayList;
import java.util.List;

import anim.Composition;
import io.ReadException;
import json.TokenReader;

/**
 * Reads an animatable property {"k": value} or {"k": [{"t": frame, "s": start, "e": end}, ...]}: a static
 * value gives one keyframe; a keyframe without "e" ends where the next one starts.
 */
public final class KeyframesParser {
    private KeyframesParser() {
    }

    public static List parse(TokenReader reader, Composition composition, float scale, ValueParser parser,
                             boolean multiDimensional) throws ReadException {
        List<Keyframe<Object>> keyframes = new ArrayList<>();
        reader.beginObject();
        while (reader.hasNext()) {
            if (!reader.nextName().equals("k")) {
                reader.skipValue();
                continue;
            }
            if (reader.peekToken() != 1) {
                keyframes.add(new Keyframe<>(parser.parse(reader, scale)));
                continue;
            }
            reader.beginArray();
            if (reader.peekToken() == 7) {
                // A static multi-dimensional value: the parser reads the numbers of this array.
                keyframes.add(new Keyframe<>(parser.parse(reader, scale)));
                while (reader.hasNext()) reader.skipValue();
            } else {
                while (reader.hasNext()) keyframes.add(keyframe(reader, scale, parser));
            }
            reader.endArray();
        }
        reader.endObject();
        // When there are several keyframes and the last lacks a start or end value, Lottie drops
        // it; here it stays.
        for (int i = 0; i < keyframes.size() - 1; i++) {
            Keyframe<Object> keyframe = keyframes.get(i);
            if (keyframe.endValue == null) keyframe.endValue = keyframes.get(i + 1).startValue;
            if (keyframe.endFrame == null) keyframe.endFrame = keyframes.get(i + 1).startFrame;
        }
        return keyframes;
    }

    private static Keyframe<Object> keyframe(TokenReader reader, float scale, ValueParser parser) throws ReadException {
        float frame = 0;
        Object start = null;
        Object end = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "t":
                    frame = (float) reader.nextDouble();
                    break;
                case "s":
                    start = parser.parse(reader, scale);
                    break;
                case "e":
                    end = parser.parse(reader, scale);
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        // Unlike Lottie's, these keyframes get no composition or interpolator.
        return new Keyframe<>(null, start, end, null, frame, null);
    }
}
