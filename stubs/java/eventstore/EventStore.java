// Stand-in for datatransport's SQLiteEventStore piece that app.task.CursorMapper names: the cursor function type.
package eventstore;

public final class EventStore {
    /** Turns what a query returns into a value. */
    public interface CursorFunction<T, U> {
        U apply(T input);
    }
}
