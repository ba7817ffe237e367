// Stand-in for androidx.sqlite's SupportSQLiteQuery as app.task reads it: its SQL text.
package sqlite;

public interface Query {
    String getSql();
}
