package ist.swh.pazarapp.activities;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import database.AppDatabase;
import ist.swh.pazarapp.models.AddressModel;

/** The current delivery address: the saved address marked current in the local database. */
public final class AddressManager {
    private static AddressManager instance;
    /**
     * One worker thread, so database reads run one at a time, in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** The database of the running screens (set by HostActivity). */
    public AppDatabase database;

    public static AddressManager getInstance() {
        if (instance == null) instance = new AddressManager();
        return instance;
    }

    /** The current address, or null; read off the main thread, as the database requires. */
    public AddressModel getSelectedAddress() {
        try {
            // Blocks the caller until the read finishes. database must be set before the first
            // call.
            return executor.submit(() -> database.addressDao().getCurrent()).get();
        } catch (InterruptedException | ExecutionException e) {
            // An interruption or a failed query surfaces as IllegalStateException carrying the
            // cause.
            throw new IllegalStateException(e);
        }
    }
}
