// Stands in for Lottie's JsonReader (parser.moshi.JsonReader), handing on to the framework's android.util.JsonReader.
package json;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import io.ReadException;

/**
 * Reads JSON a token at a time. Token types are numbered from 1: 1 BEGIN_ARRAY, 2 END_ARRAY, 3 BEGIN_OBJECT,
 * 4 END_OBJECT, 5 NAME, 6 STRING, 7 NUMBER, 8 BOOLEAN, 9 NULL, 10 END_DOCUMENT.
 */
public final class TokenReader {
    private final JsonReader reader;

    public TokenReader(Reader in) {
        reader = new JsonReader(in);
    }

    public TokenReader(String json) {
        this(new StringReader(json));
    }

    public int peekToken() throws ReadException {
        try {
            // Lottie's peek returns a Token enum, whereas this stub returns Android's token
            // ordinal plus one.
            return reader.peek().ordinal() + 1;
        } catch (IOException | RuntimeException e) {
            // Errors that Lottie's reader raises unchecked, such as a wrong token or a bad number,
            // come out of this stub wrapped in the checked ReadException.
            throw new ReadException(e);
        }
    }

    public double nextDouble() throws ReadException {
        try {
            return reader.nextDouble();
        } catch (IOException | RuntimeException e) {
            throw new ReadException(e);
        }
    }

    public String nextName() throws ReadException {
        try {
            return reader.nextName();
        } catch (IOException | RuntimeException e) {
            throw new ReadException(e);
        }
    }

    public boolean hasNext() throws ReadException {
        try {
            return reader.hasNext();
        } catch (IOException | RuntimeException e) {
            throw new ReadException(e);
        }
    }

    public void skipValue() throws ReadException {
        try {
            reader.skipValue();
        } catch (IOException | RuntimeException e) {
            throw new ReadException(e);
        }
    }

    public void beginArray() throws ReadException {
        try {
            reader.beginArray();
        } catch (IOException | RuntimeException e) {
            throw new ReadException(e);
        }
    }

    public void endArray() throws ReadException {
        try {
            reader.endArray();
        } catch (IOException | RuntimeException e) {
            throw new ReadException(e);
        }
    }

    public void beginObject() throws ReadException {
        try {
            reader.beginObject();
        } catch (IOException | RuntimeException e) {
            throw new ReadException(e);
        }
    }

    public void endObject() throws ReadException {
        try {
            reader.endObject();
        } catch (IOException | RuntimeException e) {
            throw new ReadException(e);
        }
    }
}
