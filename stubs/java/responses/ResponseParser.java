// Stand-in for datatransport's CCT LogResponse.fromJson under a renamed name.
package responses;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

public final class ResponseParser {
    private ResponseParser() {
    }

    /** Reads {"nextRequestWaitMillis": n} (n may be a string); other fields are skipped. */
    public static ParsedResponse parse(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        long wait = 0;
        json.beginObject();
        while (json.hasNext()) {
            if (json.nextName().equals("nextRequestWaitMillis")) wait = Long.parseLong(json.nextString());
            else json.skipValue();
        }
        json.endObject();
        return new ParsedResponse(wait);
    }
}
