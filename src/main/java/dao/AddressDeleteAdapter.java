/*
 * Supplies the unconditional DELETE statement that AddressDaoImpl.deleteAll compiles once and
 * reuses to empty the addresses table.
 */
package dao;

import database.AppDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AddressDeleteAdapter extends SharedSQLiteStatement {
    public AddressDeleteAdapter(AppDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM addresses";
        return _query;
    }
}
