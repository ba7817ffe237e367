/*
 * Picks a Kotlin ReflectionFactory once at class load. The full reflection implementation is
 * preferred when it can be loaded, and an empty KClass array is kept alongside.
 */
package td;

import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;

public final class Reflection {
    public static final ReflectionFactory a;
    public static final KClass[] b;

    static {
        ReflectionFactory factory = null;
        try {
            // The factory is loaded by name so this class still works when that implementation is
            // not on the classpath. Any of the caught failures leaves factory null.
            factory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignored) {
        }
        // Falls back to the default factory when the full reflection implementation is absent
        a = factory == null ? new ReflectionFactory() : factory;
        // A single zero-length array is made once and held in this public final field.
        b = new KClass[0];
    }
}
