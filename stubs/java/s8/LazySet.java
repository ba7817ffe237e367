// Stand-in for Firebase components' LazySet in the renamed package s8 (package-private in the served library): providers until resolved, then their values.
package s8;

import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class LazySet {
    public final Set<Provider<?>> a = Collections.synchronizedSet(new HashSet<>());
    public volatile Set<Object> b;
}
