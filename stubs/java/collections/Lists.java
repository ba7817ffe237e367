// Stands in for Kotlin's EmptyList.
package collections;

import java.util.Collections;
import java.util.List;

/** Shared lists. */
public final class Lists {
    public static final List EMPTY = Collections.emptyList();

    private Lists() {
    }
}
