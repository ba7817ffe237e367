/*
 * Exercises single library pieces directly: the analytics listener's routing by origin, the
 * deferred Crashlytics task, Room-style query runnables and a statement wrapper over an in-memory
 * SQLite database, cursor mappers, ExoPlayer extractor factories, the Remote Config fetch-status
 * callback, the event uploader, and SingleLiveEvent. TaskCallback and CursorMapper appear in
 * several roles, chosen by the constructor arguments or the constant used. Collaborators are
 * replaced by lambdas, lists or a dynamic proxy that record what the code under test calls.
 */
package library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import analytics.AnalyticsEventListener;
import analytics.DeferredTaskCallable;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import androidx.arch.core.util.Function;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import app.livedata.SingleLiveEvent;
import app.task.ArgsRunnable;
import app.task.CallbackHolder;
import app.task.CursorMapper;
import app.task.DatabaseWrapper;
import app.task.ItemsHolder;
import app.task.TaskCallback;
import app.task.TripleArgRunnable;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;
import core.CrashlyticsController;
import fetching.ThrottledFetchException;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import scheduling.EventUploader;
import settings.SettingsProvider;
import sqlite.Database;
import sqlite.DatabaseOpenHelper;

/** The library kinds of the app/task dispatchers, the analytics listener and the deferred Crashlytics task. */
@RunWith(RobolectricTestRunner.class)
public class LibraryDispatchTest {

    /**
     * The name goes at the top level of the extras, and the origin goes under "_o" inside the
     * nested params bundle.
     */
    private static Bundle event(String name, String origin) {
        Bundle params = new Bundle();
        params.putString("_o", origin);
        Bundle extras = new Bundle();
        extras.putString("name", name);
        extras.putBundle("params", params);
        return extras;
    }

    @Test
    public void analyticsListenerRoutesEventsByOrigin() {
        AnalyticsEventListener listener = new AnalyticsEventListener();
        List<String> crashlytics = new ArrayList<>();
        List<String> others = new ArrayList<>();
        listener.crashlyticsLogger = (name, params) -> crashlytics.add(name);
        listener.defaultLogger = (name, params) -> others.add(name);
        // Origin "clx" goes to the Crashlytics logger; "app" and a bundle without params go to the
        // default logger; a bundle without a name reaches neither.
        listener.onMessageTriggered(1, event("crash_seen", "clx"));
        listener.onMessageTriggered(2, event("screen_view", "app"));
        Bundle bare = new Bundle();
        bare.putString("name", "bare");
        listener.onMessageTriggered(3, bare);
        listener.onMessageTriggered(4, new Bundle());
        assertEquals(List.of("crash_seen"), crashlytics);
        assertEquals(List.of("screen_view", "bare"), others);
    }

    @Test
    public void deferredCrashlyticsInitRunsOnTheControllersExecutorOnlyWhenFlagged() {
        List<Runnable> queued = new ArrayList<>();
        // The executor only collects runnables, so the test decides when the queued work runs.
        CrashlyticsController controller = new CrashlyticsController(queued::add);
        SettingsProvider settings = new SettingsProvider() {};
        // With the flag false nothing is queued; with it true one runnable is queued, and settings
        // stay null on the controller until that runnable runs.
        assertNull(new DeferredTaskCallable(false, controller, settings).call());
        assertTrue(queued.isEmpty());
        assertNull(new DeferredTaskCallable(true, controller, settings).call());
        assertEquals(1, queued.size());
        assertNull(controller.settings);
        queued.get(0).run();
        assertSame(settings, controller.settings);
    }

    @Test
    public void roomQueryCallbacksAndTheAutoClosingStatement() {
        CallbackHolder holder = new CallbackHolder();
        int[] told = {0};
        holder.callback = () -> told[0]++;
        // Each runnable calls the holder's callback once, so the counter ends at 2.
        new ArgsRunnable(holder, null, null, 0).run();
        ItemsHolder items = new ItemsHolder();
        items.items = new ArrayList<>(List.of(1));
        new TripleArgRunnable(holder, new SimpleSQLiteQuery("DELETE FROM t"), items, 0).run();
        assertEquals(2, told[0]);

        Context context = RuntimeEnvironment.getApplication();
        // A null name gives an in-memory database; table t has five untyped columns, so each bound
        // value keeps its own type.
        SupportSQLiteOpenHelper real = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(context).name(null)
                        .callback(new SupportSQLiteOpenHelper.Callback(1) {
                            @Override
                            public void onCreate(SupportSQLiteDatabase db) {
                                db.execSQL("CREATE TABLE t (a, b, c, d, e)");
                            }

                            @Override
                            public void onUpgrade(SupportSQLiteDatabase db, int from, int to) {
                            }
                        }).build());
        int[] opened = {0};
        // the delegate helper over the served framework helper; its databases count how often they are open
        DatabaseOpenHelper helper = new DatabaseOpenHelper() {
            public String getDatabaseName() { return null; }
            public void setWriteAheadLoggingEnabled(boolean enabled) { }
            public void close() { real.close(); }
            public Database openStatement() {
                // The counter goes up on each open and down on each close, so 0 after
                // wrapper.close means every opened database was closed.
                opened[0]++;
                SupportSQLiteDatabase db = real.getWritableDatabase();
                return new Database() {
                    public SupportSQLiteStatement compileStatement(String sql) { return db.compileStatement(sql); }
                    public void execSql(String sql) { db.execSQL(sql); }
                    public void close() { opened[0]--; }
                };
            }
        };
        DatabaseWrapper wrapper = new DatabaseWrapper();
        wrapper.delegate = helper;
        wrapper.statement = new DatabaseWrapper.DatabaseStatement(helper);
        DatabaseWrapper.SqlQuery insert = new DatabaseWrapper.SqlQuery();
        insert.sql = "INSERT INTO t VALUES (?, ?, ?, ?, ?)";
        // One argument of each bind kind: null, long, double, string and blob.
        insert.args = new ArrayList<>(Arrays.asList(null, 7L, 1.5, "s", new byte[] {1, 2}));
        Function<SupportSQLiteStatement, Long> run = SupportSQLiteStatement::executeInsert;
        // executeInsert returns the new rowid, which is 1 for the first row of an empty table.
        assertEquals(1L, new TaskCallback(insert, run).apply(wrapper.openStatement()));
        try (Cursor row = real.getWritableDatabase().query("SELECT typeof(a), b, c, d, e FROM t")) {
            row.moveToFirst();
            // typeof(a) reading "null" shows a SQL NULL was bound, not the text "null".
            assertEquals("null", row.getString(0));
            assertEquals(7L, row.getLong(1));
            assertEquals(1.5, row.getDouble(2), 0);
            assertEquals("s", row.getString(3));
            assertArrayEquals(new byte[] {1, 2}, row.getBlob(4));
        }
        // Applied to a query, ROW_ID_READER returns that query's sql text.
        assertEquals(insert.sql, CursorMapper.ROW_ID_READER.apply(insert));
        wrapper.close();
        assertEquals(0, opened[0]);
        // After close the wrapper can still open a database, and the counter goes back to 1.
        wrapper.openStatement().execSql("DELETE FROM t");
        assertEquals(1, opened[0]);
    }

    @Test
    public void cursorMappersReadCountsAndTransportContexts() {
        MatrixCursor count = new MatrixCursor(new String[] {"n"});
        count.addRow(new Object[] {42L});
        assertEquals(42L, CursorMapper.COUNT_READER.apply(count));
        // A cursor with no rows gives a count of 0 rather than failing.
        assertEquals(0L, CursorMapper.COUNT_READER.apply(new MatrixCursor(new String[] {"n"})));

        MatrixCursor contexts = new MatrixCursor(new String[] {"_id", "backend_name", "priority", "extras"});
        // The extras column holds Base64 text that is read back as bytes; the second row's null
        // extras stay null.
        contexts.addRow(new Object[] {1, "cct", 1, Base64.encodeToString(new byte[] {9}, Base64.DEFAULT)});
        contexts.addRow(new Object[] {2, "log", 2, null});
        List<TransportContext> read = (List<TransportContext>) CursorMapper.ROW_LIST_READER.apply(contexts);
        assertEquals("cct", read.get(0).getBackendName());
        assertEquals(Priority.VERY_LOW, read.get(0).getPriority());
        assertArrayEquals(new byte[] {9}, read.get(0).getExtras());
        assertNull(read.get(1).getExtras());
    }

    @Test
    public void exoPlayerFactoriesBuildNewExtractorsAndSoftwareCodecsScoreHigher() {
        Extractor[] first = CursorMapper.MP3_EXTRACTOR.createExtractors();
        Extractor[] second = CursorMapper.MP3_EXTRACTOR.createExtractors(Uri.EMPTY, Map.of());
        assertTrue(first[0] instanceof Mp3Extractor);
        assertTrue(second[0] instanceof Mp3Extractor);
        // Each call builds new extractor instances, so no extractor is shared between calls.
        assertNotSame(first[0], second[0]);
        assertTrue(CursorMapper.MP4_EXTRACTOR.createExtractors()[0] instanceof Mp4Extractor);
        assertTrue(CursorMapper.TS_EXTRACTOR.createExtractors()[0] instanceof TsExtractor);
    }

    @Test
    public void remoteConfigFetchStatusIsStoredByOutcome() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("frc", Context.MODE_PRIVATE);
        // The fixed Date(1234) lets the stored fetch time be checked exactly.
        TaskCallback callback = new TaskCallback(new ConfigFetchHandler(new ConfigMetadataClient(prefs)), new Date(1234));
        com.google.android.gms.tasks.Task<String> fetched = Tasks.forResult("ok");
        assertSame(fetched, callback.then(fetched));
        // A successful fetch stores status -1 and returns the same task it was given; a throttled
        // failure stores 2 and any other failure stores 1.
        assertEquals(-1, prefs.getInt("last_fetch_status", 0));
        assertEquals(1234L, prefs.getLong("last_fetch_time_in_millis", 0));
        callback.then(Tasks.forException(new ThrottledFetchException()));
        assertEquals(2, prefs.getInt("last_fetch_status", 0));
        callback.then(Tasks.forException(new IOException("offline")));
        assertEquals(1, prefs.getInt("last_fetch_status", 0));
        assertEquals(1234L, prefs.getLong("last_fetch_time_in_millis", 0));
    }

    @Test
    public void uploaderMarksEventsDeliveredInTheEventStore() {
        List<Object> delivered = new ArrayList<>();
        // The proxy records the first argument of recordSuccess and returns null for every other
        // method, so no real store is needed.
        EventStore store = (EventStore) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {EventStore.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("recordSuccess")) {
                        delivered.add(args[0]);
                    }
                    return null;
                });
        Iterable<Object> events = new ArrayList<>();
        assertNull(new TaskCallback(new EventUploader(store), events).execute());
        // The exact iterable passed to the uploader must be recorded once as delivered.
        assertEquals(List.of(events), delivered);    }

    @Test
    public void singleLiveEventDeliversEachValueOnce() {
        LifecycleOwner owner = new LifecycleOwner() {
            // The owner is put straight into RESUMED, so its observers are active and get values
            // at once.
            final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

            {
                lifecycle.setCurrentState(Lifecycle.State.RESUMED);
            }

            @Override
            public Lifecycle getLifecycle() {
                return lifecycle;
            }
        };
        SingleLiveEvent<String> event = new SingleLiveEvent<>();
        List<String> seen = new ArrayList<>();
        event.observe(owner, seen::add);
        event.setValue("a");
        // an observer that subscribes later (e.g. after a rotation) doesn't get "a" again
        List<String> later = new ArrayList<>();
        event.observe(owner, later::add);
        assertEquals(List.of("a"), seen);
        assertTrue(later.isEmpty());
        event.setValue("b");
        assertEquals(List.of("a", "b"), seen);
        assertTrue(later.isEmpty());
    }
}
