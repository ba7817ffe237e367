// Stand-in for the unchecked base of Gson's JSON exceptions, the superclass json.JsonParseException names.
package json;

public class JsonException extends RuntimeException {

    public JsonException(String message) {
        super(message);
    }

    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }

    public JsonException(Throwable cause) {
        super(cause);
    }
}
