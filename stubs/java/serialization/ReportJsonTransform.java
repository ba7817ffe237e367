// Stand-in for Crashlytics' report JSON transform: a report to JSON text, and the item and entry readers that app.task.CursorMapper hands a reader to.
package serialization;

import android.util.JsonReader;

import org.json.JSONObject;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.LinkedHashMap;

import model.CrashReport;

public final class ReportJsonTransform {

    /** Reads one value from a JSON reader. */
    public interface ObjectParser<T> {
        T parse(JsonReader reader) throws IOException;
    }

    public String reportToJson(CrashReport report) {
        return new JSONObject(report.fields).toString();
    }

    /** An object of string fields, in order. */
    public static LinkedHashMap<String, String> parseItem(JsonReader reader) throws IOException {
        LinkedHashMap<String, String> item = new LinkedHashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            item.put(reader.nextName(), reader.nextString());
        }
        reader.endObject();
        return item;
    }

    /** An object {"key": ..., "value": ...} as a key-value pair. */
    public static AbstractMap.SimpleEntry<String, String> parseEntry(JsonReader reader) throws IOException {
        LinkedHashMap<String, String> item = parseItem(reader);
        // A missing key or value gives null; Crashlytics' report builders throw instead.
        return new AbstractMap.SimpleEntry<>(item.get("key"), item.get("value"));
    }
}
