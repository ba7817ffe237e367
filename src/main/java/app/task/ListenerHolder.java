/*
 * Holds a single Store.Callback listener and exposes nothing else.
 */
package app.task;

import app.db.Program;

public final class ListenerHolder implements Program {
    public Store.Callback listener;
}
