package app.task;

import java.util.ArrayList;
import java.util.Objects;

import sqlite.Database;
import sqlite.DatabaseOpenHelper;
import sqlite.Query;

/** Open helper that forwards to a delegate helper. */
public final class DatabaseWrapper implements DatabaseOpenHelper, DelegateProvider {
    /**
     * Database name and write-ahead logging calls go straight to this helper.
     */
    public DatabaseOpenHelper delegate;
    public DatabaseStatement statement;

    @Override public final void close() {
        try {
            // Closing the wrapper closes only statement; the delegate is not closed here.
            this.statement.close();
        } catch (Throwable statement) {
            throw rethrow(statement);
        }
    }

    @Override public final Database openStatement() {
        Objects.requireNonNull(statement);
        throw null;
    }

    @Override public final DatabaseOpenHelper getDelegate() {
        return delegate;
    }

    @Override public final String getDatabaseName() {
        return this.delegate.getDatabaseName();
    }

    @Override public final void setWriteAheadLoggingEnabled(boolean z_) {
        this.delegate.setWriteAheadLoggingEnabled(z_);
    }

    public static final class DatabaseStatement implements Database {
        @Override public final void close() {
            throw null;
        }
    }

    public static final class SqlQuery implements Query {
        public String sql;
        public ArrayList<Object> args;
    }

    /**
     * Rethrows the original Throwable, checked or not, without wrapping it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
