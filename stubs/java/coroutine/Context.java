// Stands in for Kotlin's CoroutineContext with its ThreadContextElements.
package coroutine;

import java.util.LinkedHashMap;
import java.util.Map;

/** A coroutine's context: the thread-local values it installs while it runs. */
public class Context {
    public final Map<ThreadLocal<Object>, Object> threadValues = new LinkedHashMap<>();
}
