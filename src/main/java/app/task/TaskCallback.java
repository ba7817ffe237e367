/*
 * Works as a callback bound to two values, holder and value, whose meaning depends on which
 * interface method runs. The methods complete a task source after scheduling, run a query with
 * bound arguments, forward pending LiveData values once, record the remote-config fetch status,
 * and mark uploaded events. Each method casts both fields to the types it needs, so an instance is
 * meant for the one method that matches how it was built.
 */
package app.task;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import java.util.Date;
import java.util.Objects;

import app.livedata.SingleLiveEvent;

import crashreports.SessionReport;

import fetching.ThrottledFetchException;

import scheduling.EventUploader;

import sqlite.Database;

/** Callback bound to two captured values; which ones depends on the interface being called. */
public final class TaskCallback implements Function, TransportScheduleCallback, SynchronizationGuard.CriticalSection, Continuation, androidx.lifecycle.Observer {
    public final Object holder;
    public final Object value;

    public TaskCallback(Object holder, Object value) {
        this.holder = holder;
        this.value = value;
    }

    @Override
    public void onSchedule(Exception e) {
        // A scheduling failure completes the source with the exception; otherwise the source
        // completes with the captured report. Nothing happens if the source has already completed.
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) holder;
        SessionReport report = (SessionReport) value;
        if (e != null) {
            taskCompletionSource.trySetException(e);
        } else {
            taskCompletionSource.trySetResult(report);
        }
    }

    @Override
    public Object apply(Object o) {
        // holder is the query and value is the mapper that receives the compiled statement.
        DatabaseWrapper.SqlQuery q = (DatabaseWrapper.SqlQuery) holder;
        Function mapper = (Function) value;
        SupportSQLiteStatement statement = ((Database) o).compileStatement(q.sql);
        int i;
        // statement arguments are bound from index 1
        for (i = 0; i < q.args.size(); i++) {
            // Arguments [5L, null] bind 5 at position 1 and NULL at position 2. A type other than
            // Long, Double, String, byte[] or null is left unbound at its position.
            Object obj = q.args.get(i);
            if (obj == null) {
                statement.bindNull(i + 1);
            } else if (obj instanceof Long) {
                statement.bindLong(i + 1, (Long) obj);
            } else if (obj instanceof Double) {
                statement.bindDouble(i + 1, (Double) obj);
            } else if (obj instanceof String) {
                statement.bindString(i + 1, (String) obj);
            } else if (obj instanceof byte[]) {
                statement.bindBlob(i + 1, (byte[]) obj);
            }
        }
        // The statement goes to the mapper without being closed here, and the mapper's result is
        // returned as is.
        return mapper.apply(statement);
    }

    /**
     * Passes the value to the wrapped observer only if it is pending, and clears pending.
     */
    @Override public void onChanged(Object obj) {
        SingleLiveEvent event = (SingleLiveEvent) holder;
        androidx.lifecycle.Observer liveData = (androidx.lifecycle.Observer) value;
        Objects.requireNonNull(event);
        // compareAndSet lets exactly one delivery through per pending value, even when deliveries
        // happen concurrently.
        if (event.pending.compareAndSet(true, false)) {
            liveData.onChanged(obj);
        }
    }
    @SuppressWarnings("unchecked")
    @Override public Object then(Task task) {
        // holder is the fetch handler and value is the fetch start time.
        ConfigFetchHandler fetchHandler = (ConfigFetchHandler) holder;
        Date date = (Date) value;
        Objects.requireNonNull(fetchHandler);
        if (task.isSuccessful()) {
            // Success records status -1 and the fetch time, throttling records 2, and other
            // failures record 1. A failed task with no exception records nothing. Each edit holds
            // the client's b lock.
            ConfigMetadataClient metadataClient = fetchHandler.h;
            synchronized (metadataClient.b) {
                metadataClient.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
            }
        } else {
            Exception exception = task.getException();
            if (exception != null) {
                if (exception instanceof ThrottledFetchException) {
                    ConfigMetadataClient metadataClient = fetchHandler.h;
                    synchronized (metadataClient.b) {
                        metadataClient.a.edit().putInt("last_fetch_status", 2).apply();
                    }
                } else {
                    ConfigMetadataClient metadataClient = fetchHandler.h;
                    synchronized (metadataClient.b) {
                        metadataClient.a.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }
        // Returns the task itself so the chain continues with the same result.
        return task;
    }

    @Override public Object execute() {
        // Runs as the guard's critical section and marks the given events as successfully sent in
        // the uploader's event store.
        EventUploader uploader = (EventUploader) holder;
        Iterable events = (Iterable) value;
        uploader.eventStore.recordSuccess(events);
        return null;
    }
}
