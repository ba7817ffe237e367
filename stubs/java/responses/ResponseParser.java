// Stand-in for datatransport CCT's log-response parser: reads {"nextRequestWaitMillis": n} from the response body.
package responses;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

public final class ResponseParser {

    public static ParsedResponse parse(Reader reader) throws IOException {
        // A response without nextRequestWaitMillis gives 0 here, where datatransport's parser
        // throws an IOException.
        long wait = 0;
        JsonReader json = new JsonReader(reader);
        try {
            json.beginObject();
            while (json.hasNext()) {
                if (json.nextName().equals("nextRequestWaitMillis")) {
                    wait = json.peek() == JsonToken.STRING ? Long.parseLong(json.nextString()) : json.nextLong();
                } else {
                    json.skipValue();
                }
            }
            json.endObject();
        } finally {
            json.close();
        }
        return new ParsedResponse(wait);
    }
}
