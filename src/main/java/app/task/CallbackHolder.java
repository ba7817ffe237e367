/*
 * Holds the callback that each runnable's kind 0 branch invokes.
 */
package app.task;

import app.db.Database;

public final class CallbackHolder implements Database {
    public Store.Callback callback;
}
