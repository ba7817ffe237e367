package json;

import stream.JsonReader2;

/**
 * Reads a number from a JSON reader.
 */
public interface NumberReader {

    Number readNumber(JsonReader2 reader);
}
