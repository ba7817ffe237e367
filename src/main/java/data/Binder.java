package data;

import app.widget.Storage;

/** Binds the shared store under the given id, as di.AppContainer builds it. */
public final class Binder {

    public final Storage storage;
    public final int id;

    /**
     * Keeps the given store itself, not a copy, so all holders share it.
     */
    public Binder(Storage storage, int id) {
        this.storage = storage;
        this.id = id;
    }
}
