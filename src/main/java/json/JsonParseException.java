/*
 * Reports a JSON parsing failure as a JsonException; each of the three constructors passes its
 * message, its cause or both straight to the superclass.
 */
package json;

public final class JsonParseException extends JsonException {

    public JsonParseException(String message) {
        super(message);
    }

    public JsonParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public JsonParseException(Throwable cause) {
        super(cause);
    }
}
