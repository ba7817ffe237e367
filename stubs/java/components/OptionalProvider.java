// Stand-in for Firebase components' OptionalProvider (package-private in the served firebase-components): a deferred value that handlers wait for.
package components;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;

public final class OptionalProvider<T> implements Provider<T>, Deferred<T> {
    public final ArrayList<DeferredHandler<T>> handlers = new ArrayList<>();
    public volatile Provider<T> delegate;

    /** Null until the value is available. */
    @Override
    public T get() {
        Provider<T> provider = delegate;
        return provider == null ? null : provider.get();
    }

    /** Runs the handler now if the value is available, otherwise once it is set. */
    @Override
    public void whenAvailable(DeferredHandler<T> handler) {
        Provider<T> provider;
        synchronized (this) {
            provider = delegate;
            if (provider == null) {
                handlers.add(handler);
            }
        }
        if (provider != null) {
            handler.handle(provider);
        }
    }

    /** Makes the value available and runs the waiting handlers. */
    public void set(Provider<T> provider) {
        ArrayList<DeferredHandler<T>> waiting;
        synchronized (this) {
            delegate = provider;
            waiting = new ArrayList<>(handlers);
            handlers.clear();
        }
        for (DeferredHandler<T> handler : waiting) {
            handler.handle(provider);
        }
    }
}
