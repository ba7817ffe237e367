/*
 * Moves the directory of one pack version from a source location to a target location, then
 * records and announces the move. promote checks that the source directory exists, creates the
 * target's parent directories and renames the directory, throwing PackException with the session
 * id on either failure, so nothing after the move runs unless it succeeded. It then queues
 * follow-up work on an executor, runs a PackStatusUpdate for the target location through
 * PackDatabase, releases the pack name in PackRegistry and notifies the PackNotifier. The executor
 * and notifier are fetched from their providers on every call.
 */
package app.util;

import java.io.File;
import java.util.concurrent.Executor;

public final class PackPromoter {

    public final PackStorage storage;
    public final javax.inject.Provider notifierSupplier;
    public final PackDatabase database;
    public final javax.inject.Provider executorSupplier;
    public final PackRegistry packRegistry;

    public final void promote(PackPromotion promotion) {
        File currentLocation = storage.getPackDirectory(promotion.packName, promotion.sourceLocation, promotion.packVersion);

        if (!currentLocation.exists()) {
            throw new PackException(
                    String.format(
                            "Cannot find pack files to promote for pack %s at %s",
                            promotion.packName,
                            currentLocation.getAbsolutePath()
                    ),
                    promotion.sessionId
            );
        }

        File targetLocation = storage.getPackDirectory(promotion.packName, promotion.targetLocation, promotion.packVersion);
        targetLocation.getParentFile().mkdirs();

        // File.renameTo signals failure by returning false rather than throwing, so the result
        // must be checked; a move across file systems may fail this way.
        if (!currentLocation.renameTo(targetLocation)) {
            throw new PackException(
                    String.format(
                            "Cannot promote pack %s from %s to %s",
                            promotion.packName,
                            currentLocation.getAbsolutePath(),
                            targetLocation.getAbsolutePath()
                    ),
                    promotion.sessionId
            );
        }

        Executor executor = (Executor) executorSupplier.get();
        executor.execute(new PackRunnable(this, promotion, 2));

        database.execute(
                new PackStatusUpdate(
                        database,
                        promotion.packName,
                        promotion.targetLocation,
                        promotion.packVersion
                )
        );

        packRegistry.release(promotion.packName);
        ((PackNotifier) notifierSupplier.get()).update(promotion.sessionId, promotion.packName);
    }

    public PackPromoter(PackStorage storage, javax.inject.Provider notifierSupplier, PackDatabase database, javax.inject.Provider executorSupplier, PackRegistry packRegistry) {
        this.storage = storage;
        this.notifierSupplier = notifierSupplier;
        this.database = database;
        this.executorSupplier = executorSupplier;
        this.packRegistry = packRegistry;
    }
}
