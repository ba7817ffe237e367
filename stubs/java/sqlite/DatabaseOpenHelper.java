// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper under the renamed name app.task.DatabaseWrapper implements.
package sqlite;

public interface DatabaseOpenHelper {
    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);

    /** The database, opened for writing. */
    Database openStatement();

    void close();
}
