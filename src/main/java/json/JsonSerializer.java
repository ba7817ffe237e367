package json;

import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

/**
 * An interface for writing custom serializers for Json data.
 */
public interface JsonSerializer<T> {

    /**
     * Converts the given object to a JSON element.
     *
     * @param src the object that needs to be converted to Json.
     * @param typeOfSrc the type of the source object.
     * @param context the serialization context.
     * @return a JsonElement corresponding to the specified object.
     */
    JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context);
}
