// Stands in for kotlinx.coroutines' ThreadContext (updateThreadContext / restoreThreadContext).
package threading;

import java.util.LinkedHashMap;
import java.util.Map;

import coroutine.Context;

/** Installs a context's thread-local values on the current thread and puts the old ones back. */
public final class ThreadState {
    public static final Object NO_THREAD_ELEMENTS = new markers.Marker("NO_THREAD_ELEMENTS", 9);

    private ThreadState() {
    }

    /** Installs the values; returns the old ones, or NO_THREAD_ELEMENTS when the context has none. */
    public static Object update(Context context, Object countOrElement) {
        if (context.threadValues.isEmpty()) return NO_THREAD_ELEMENTS;
        Map<ThreadLocal<Object>, Object> old = new LinkedHashMap<>();
        for (Map.Entry<ThreadLocal<Object>, Object> value : context.threadValues.entrySet()) {
            old.put(value.getKey(), value.getKey().get());
            value.getKey().set(value.getValue());
        }
        return old;
    }

    @SuppressWarnings("unchecked")
    public static void restore(Context context, Object oldState) {
        if (oldState == NO_THREAD_ELEMENTS) return;
        for (Map.Entry<ThreadLocal<Object>, Object> value : ((Map<ThreadLocal<Object>, Object>) oldState).entrySet()) {
            value.getKey().set(value.getValue());
        }
    }
}
