/*
 * Plain JUnit tests for bundled support pieces: Kotlin reflection's fallback, a scoped provider's
 * caching and recursion check, a solver row's coefficient list, and the asset-pack promoter that
 * moves pack files between directories. Each test builds its objects directly. The pack test uses
 * a temporary folder as its storage root and records notifications and executor work in lists.
 */
package library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.util.PackDatabase;
import app.util.PackException;
import app.util.PackNotifier;
import app.util.PackPromoter;
import app.util.PackPromotion;
import app.util.PackRegistry;
import app.util.PackStorage;
import counters.IdCounter;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import javax.inject.Provider;
import kotlin.jvm.internal.ReflectionFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import provider.ScopedProvider;
import u.ArrayLinkedVariables;
import u.ArrayRow;
import u.SolverVariable;
import u.c_2;

/** Kotlin reflection, Dagger's scoped provider, the solver's coefficient list, the asset-pack promoter. */
public class LibrarySupportTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void kotlinReflectionFallsBackToTheDefaultFactory() {
        // kotlin-reflect is not in this build
        assertEquals(ReflectionFactory.class, td.Reflection.a.getClass());
        assertEquals(0, td.Reflection.b.length);
        assertEquals(0, IdCounter.INITIAL_VALUE);
    }

    @Test
    public void scopedProviderCachesOnceAndRejectsRecursiveDifferentResults() {
        int[] calls = {0};
        // The delegate gives null on its first call; the provider still caches that null, so a
        // second get does not call the delegate and calls stays at 1.
        ScopedProvider<Object> once = new ScopedProvider<>(() -> calls[0]++ == 0 ? null : "later");
        assertNull(once.get());
        assertNull(once.get());
        assertEquals(1, calls[0]);

        Object same = new Object();
        // A delegate that returns the same object on both calls is accepted; one that returns a
        // new object each time causes an IllegalStateException.
        assertSame(same, recursive(() -> same).get());
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> recursive(Object::new).get());
        assertTrue(e.getMessage().contains("circular dependency"));
    }

    /** A scoped provider whose delegate, the first time, asks the scoped provider itself. */
    private static ScopedProvider<Object> recursive(Provider<Object> values) {
        // The list lets the anonymous delegate reach the provider that wraps it, which does not
        // exist yet when the delegate is created.
        List<ScopedProvider<Object>> self = new ArrayList<>();
        self.add(new ScopedProvider<>(new Provider<Object>() {
            boolean asked;

            @Override
            public Object get() {
                // Only the first get recurses; the inner call's result is dropped and the outer
                // call returns a second value from values.
                if (!asked) {
                    asked = true;
                    self.get(0).get();
                }
                return values.get();
            }
        }));
        return self.get(0);
    }

    private static SolverVariable variable(c_2 cache, int id) {
        SolverVariable variable = new SolverVariable();
        variable.b = id;
        ((SolverVariable[]) cache.g)[id] = variable;
        return variable;
    }

    @Test
    public void solverRowCoefficientsAddRemoveFindAndDivide() {
        c_2 cache = new c_2();
        ArrayRow row = new ArrayRow(cache);
        ArrayLinkedVariables list = (ArrayLinkedVariables) row.d;
        SolverVariable x = variable(cache, 3);
        SolverVariable y = variable(cache, 1);
        SolverVariable z = variable(cache, 2);
        // x has id 3 and coefficient 2, y has id 1 and 4, z has id 2 and -1.
        list.f(x, 2f, true);
        list.f(y, 4f, true);
        list.f(z, -1f, true);
        // kept in id order, each variable counting the rows it is in
        assertEquals(3, list.d());
        assertSame(y, list.i(0));
        assertSame(z, list.i(1));
        assertSame(x, list.i(2));
        assertEquals(-1f, list.a(1), 0);
        assertEquals(1, x.l);
        list.f(x, 1f, true);
        // The expected 3 for x is 2 + 1.
        assertEquals(3f, list.g(x), 0);
        // a sum within 0.001 of zero removes the entry; so small an addition is dropped
        list.f(y, -3.9995f, true);
        assertFalse(list.e(y));
        assertEquals(0, y.l);
        list.f(z, 0.0005f, true);
        // For z, -1 + 0.0005 would be -0.9995, yet -1 is still expected.
        assertEquals(-1f, list.g(z), 0);
        list.j(2f);
        // The expected 1.5 and -0.5 are x's 3 and z's -1 halved by the 2f passed.
        assertEquals(1.5f, list.g(x), 0);
        assertEquals(-0.5f, list.g(z), 0);
        assertEquals(1.5f, list.b(x, true), 0);
        assertFalse(list.e(x));
        // Once x is gone, the same call reads 0.
        assertEquals(0f, list.b(x, true), 0);
        // past the first 8 slots the list grows and keeps every entry
        for (int id = 4; id < 20; id++) {
            list.f(variable(cache, id), id, false);
        }
        // After x and y are gone only z is left, and 16 new ids from 4 to 19 make 17.
        assertEquals(17, list.d());
        assertEquals(19f, list.g(((SolverVariable[]) cache.g)[19]), 0);
        assertEquals(-0.5f, list.g(z), 0);
    }

    @Test
    public void packPromoterMovesRecordsReleasesNotifiesOrFailsForTheSession() throws Exception {
        PackStorage storage = new PackStorage(tmp.getRoot());
        PackDatabase database = new PackDatabase();
        PackRegistry registry = new PackRegistry();
        registry.held.add("maps");
        List<String> notified = new ArrayList<>();
        List<Runnable> work = new ArrayList<>();
        PackPromoter promoter = new PackPromoter(storage,
                () -> (PackNotifier) (session, pack) -> notified.add(session + ":" + pack), database,
                () -> (Executor) work::add, registry);
        // The pack file is placed in the (1, 3) directory, the source side of the first promotion.
        File source = storage.getPackDirectory("maps", 1, 3);
        source.mkdirs();
        new File(source, "a.bin").createNewFile();

        // Promotion 9 moves a.bin into (2, 3), deletes the source, records location 2 and version
        // 3, releases "maps", notifies "9:maps" and queues one executor task.
        promoter.promote(new PackPromotion(9, "maps", 1, 2, 3));
        assertTrue(new File(storage.getPackDirectory("maps", 2, 3), "a.bin").exists());
        assertFalse(source.exists());
        assertEquals(Integer.valueOf(2), database.locations.get("maps"));
        assertEquals(Long.valueOf(3), database.versions.get("maps"));
        assertFalse(registry.held.contains("maps"));
        assertEquals(List.of("9:maps"), notified);
        assertEquals(1, work.size());

        // No (1, 4) directory exists, so promotion 10 fails with its own session id.
        PackException missing = assertThrows(PackException.class,
                () -> promoter.promote(new PackPromotion(10, "maps", 1, 2, 4)));
        assertEquals(10, missing.sessionId);
        assertTrue(missing.getMessage().startsWith("Cannot find pack files to promote for pack maps"));

        // The target (2, 5) already holds other.bin, so promotion 11 fails even though its source
        // exists.
        storage.getPackDirectory("maps", 1, 5).mkdirs();
        File taken = storage.getPackDirectory("maps", 2, 5);
        taken.mkdirs();
        new File(taken, "other.bin").createNewFile();
        PackException blocked = assertThrows(PackException.class,
                () -> promoter.promote(new PackPromotion(11, "maps", 1, 2, 5)));
        assertEquals(11, blocked.sessionId);
        assertTrue(blocked.getMessage().startsWith("Cannot promote pack maps"));
        // nothing after the failed step ran
        assertEquals(Long.valueOf(3), database.versions.get("maps"));
        assertEquals(1, notified.size());
        assertEquals(1, work.size());
    }
}
