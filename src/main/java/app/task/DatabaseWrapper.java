/*
 * Acts as an open helper that forwards the database name and write-ahead logging calls to a
 * delegate helper, and hands out a lazily opened database through DatabaseStatement.
 * DatabaseStatement opens the delegate's database on the first compileStatement or execSql, keeps
 * it until close, and can open it again after that. Both outer fields are public and have no
 * constructor setting them, so they must be assigned before use.
 */
package app.task;

import java.util.ArrayList;
import java.util.Objects;

import androidx.sqlite.db.SupportSQLiteStatement;

import sqlite.Database;
import sqlite.DatabaseOpenHelper;
import sqlite.Query;

/** Open helper that forwards to a delegate helper. */
public final class DatabaseWrapper implements DatabaseOpenHelper, DelegateProvider {
    public DatabaseOpenHelper delegate;
    /**
     * Target of both close and openStatement. While it is null, openStatement throws
     * NullPointerException and close fails as well.
     */
    public DatabaseStatement statement;

    @Override public final void close() {
        try {
            this.statement.close();
        } catch (Throwable statement) {
            // Passes the original throwable on unchecked, so a checked exception from close
            // propagates without being wrapped.
            throw rethrow(statement);
        }
    }

    /**
     * Returns the lazy wrapper, not an open database. The real open happens on the first statement
     * call made through it.
     */
    @Override public final Database openStatement() {
        Objects.requireNonNull(statement);
        return statement;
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

    /** The delegate's database, opened on first use and closed by close(). */
    public static final class DatabaseStatement implements Database {
        public final DatabaseOpenHelper delegate;
        public Database database;

        public DatabaseStatement(DatabaseOpenHelper delegate) {
            this.delegate = delegate;
        }

        /**
         * Synchronized so that concurrent first calls open the delegate only once. Later calls
         * reuse the cached database.
         */
        public final synchronized Database open() {
            if (database == null) {
                database = delegate.openStatement();
            }
            return database;
        }

        @Override public final SupportSQLiteStatement compileStatement(String sql) {
            return open().compileStatement(sql);
        }

        @Override public final void execSql(String sql) {
            open().execSql(sql);
        }

        /**
         * Clearing the field lets a later open() reopen the delegate. A second close while already
         * closed does nothing.
         */
        @Override public final synchronized void close() {
            if (database != null) {
                database.close();
                database = null;
            }
        }
    }

    /**
     * Holds the SQL and its positional arguments. TaskCallback.apply compiles the SQL and binds
     * the arguments in list order.
     */
    public static final class SqlQuery implements Query {
        public String sql;
        public ArrayList<Object> args;

        @Override public final String getSql() {
            return sql;
        }
    }

    /**
     * The generic cast is unchecked, so any throwable leaves without a throws clause. The
     * RuntimeException return type only lets callers write throw rethrow(...) to end a branch.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
