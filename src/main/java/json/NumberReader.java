package json;

import com.google.gson.stream.JsonReader;

/**
 * Reads a number from a JSON reader.
 */
public interface NumberReader {

    /**
     * Returns a Number read from the reader's current token.
     */
    Number readNumber(JsonReader reader);
}
