package database;

import androidx.room.RoomDatabase;

import dao.AddressDao;

/** The app's local database: the saved addresses (table addresses). Room opens it as AppDatabase_Impl. */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * Implemented by AppDatabase_Impl, which creates one dao lazily and reuses it.
     */
    public abstract AddressDao addressDao();
}
