// Stand-in for Room's RoomDatabase.QueryCallback as the query-interceptor branches of the app.task runnables call it (without the SQL and arguments).
package app.task;

public final class Store {

    /** Told that the intercepted database ran a query. */
    public interface Callback {
        void invoke();
    }
}
