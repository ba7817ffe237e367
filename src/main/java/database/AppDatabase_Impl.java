/*
 * Supplies Room with the open helper, schema and invalidation tracker for the one-table
 * AppDatabase. createOpenHelper wraps a delegate that creates or drops the addresses table; on
 * open, the delegate hands the database to Room and starts its invalidation tracking. The
 * configured factory then builds the SQLite helper under the configured name. addressDao lazily
 * creates one AddressDaoImpl bound to this database and returns that same instance afterwards.
 */
package database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import dao.AddressDao;
import dao.AddressDaoImpl;

/** What Room's annotation processor would generate for AppDatabase (version 1, one table). */
public final class AppDatabase_Impl extends AppDatabase {
    private volatile AddressDao _addressDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 is the schema version. The two strings are the identity hashes Room
        // compares with those stored in an existing database file.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase _db) {
                // Every numeric column is NOT NULL and the text columns accept null. id is the
                // primary key, so a second row with the same id conflicts.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `addresses` (`id` INTEGER NOT NULL, `floor` INTEGER NOT NULL, "
                        + "`apartment` INTEGER NOT NULL, `isCurrent` INTEGER NOT NULL, `shippingStatus` INTEGER NOT NULL, "
                        + "`delivery` REAL NOT NULL, `deliveryBeforeDiscount` REAL NOT NULL, `latitude` REAL NOT NULL, "
                        + "`longitude` REAL NOT NULL, `minimumShippingAmount` REAL NOT NULL, "
                        + "`minimumShippingAmountForDelivery` REAL NOT NULL, `isSelected` INTEGER NOT NULL, "
                        + "`shippingReason` TEXT, `city` TEXT, `district` TEXT, `neighborhood` TEXT, `title` TEXT, "
                        + "`building` TEXT, `block` TEXT, `description` TEXT, PRIMARY KEY(`id`))");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `addresses`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase _db) {
                // Room's query and transaction calls go through mDatabase, so it is set here
                // before the tracker is initialised on the same connection.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }
        }, "addresses-1", "addresses-1");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks only the addresses table, with no shadow tables and no views, so observers are
        // told about writes to that table.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "addresses");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread. The delete runs inside a transaction, and
        // endTransaction rolls it back unless setTransactionSuccessful was reached.
        assertNotMainThread();
        beginTransaction();
        try {
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `addresses`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public AddressDao addressDao() {
        // Double-checked locking. The volatile field lets later calls skip the lock, and the
        // second check inside synchronized stops two threads from each building a DAO.
        if (_addressDao == null) {
            synchronized (this) {
                if (_addressDao == null) _addressDao = new AddressDaoImpl(this);
            }
        }
        return _addressDao;
    }
}
