package td;

import wd.a_2;

public final class b_2 {
    public static final c_2 a;
    public static final a_2[] b;

    static {
        // Any of the caught failures leaves factory null, so a is never null after this block.
        c_2 factory = null;
        try {
            factory = (c_2) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignored) {
        }
        // Falls back to the default factory when the full reflection implementation is absent
        a = factory == null ? new c_2() : factory;
        b = new a_2[0];
    }
}
