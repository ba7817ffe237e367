// Stand-in for datatransport's SQLiteEventStore pieces that app.task.CursorMapper names: the default payload encoding and the cursor function type.
package eventstore;

import com.google.android.datatransport.Encoding;

public final class EventStore {
    public static final Encoding DEFAULT_ENCODING = Encoding.of("proto");

    /** Turns what a query returns into a value. */
    public interface CursorFunction<T, U> {
        U apply(T input);
    }
}
