// Stand-in for datatransport's Uploader as app.task.TaskCallback reaches it: its event store (the served EventStore).
package scheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public final class EventUploader {
    public final EventStore eventStore;

    public EventUploader(EventStore eventStore) {
        this.eventStore = eventStore;
    }
}
