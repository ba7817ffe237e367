// Stand-in for Gson's JsonElement as json.JsonPrimitive and json.JsonSerializer use it (the served com.google.gson.JsonElement also asks for deepCopy()).
package json;

/** A JSON value; each accessor that a subclass doesn't support throws. */
public abstract class JsonElement {

    public boolean getAsBoolean() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public long getAsLong() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public String getAsString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }
}
