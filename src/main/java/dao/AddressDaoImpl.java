/*
 * Stores and reads AddressModel rows in the SQLite `addresses` table through Room's runtime
 * classes. Writes go through two helper statements built in the constructor: AddressInsertAdapter
 * for insert and AddressDeleteAdapter for deleteAll. Each write runs inside a database
 * transaction, so a failure rolls it back. Reads build a RoomSQLiteQuery, look up every column
 * index by name, and copy each cursor row field by field into a new AddressModel. Each of the four
 * operations first asserts it is not on the main thread, and cursors and pooled statements are
 * closed or released in finally blocks.
 */
package dao;

import android.database.Cursor;

import database.AppDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import ist.swh.pazarapp.models.AddressModel;

import java.util.ArrayList;
import java.util.List;

public final class AddressDaoImpl implements AddressDao {
    /**
     * Database shared by both adapters and every query here; it opens and ends the transactions
     * and performs the main-thread check.
     */
    public final AppDatabase __db;

    /**
     * Built once per DAO and reused for every insert; it holds the INSERT OR REPLACE text and
     * binds an AddressModel's fields to it.
     */
    public final AddressInsertAdapter __insertionAdapterOfAddressModel;

    /**
     * Shared DELETE statement. It must be acquired before each use and released afterwards so that
     * later calls can reuse the compiled statement.
     */
    public final AddressDeleteAdapter __preparedStmtOfDeleteAll;

    /**
     * Both adapters get the same database instance as the DAO, so their statements run on the
     * connection whose transactions this class opens.
     */
    public AddressDaoImpl(AppDatabase _db) {
        this.__db = _db;
        this.__insertionAdapterOfAddressModel = new AddressInsertAdapter(_db);
        this.__preparedStmtOfDeleteAll = new AddressDeleteAdapter(_db);
    }

    @Override
    public void insert(final AddressModel addressModel) {
        __db.assertNotMainThread();
        // The transaction wraps the single insert. If binding or execution throws, endTransaction
        // runs without the success mark and the write is rolled back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAddressModel.insert(addressModel);
            // Only reached when the insert returned normally; without this mark endTransaction
            // would roll back even a successful write.
            __db.setTransactionSuccessful();
        } finally {
            // In finally so the transaction is always closed, committing or rolling back depending
            // on whether the success mark was set.
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotMainThread();
        // Takes the shared compiled statement before the transaction starts; it is handed back in
        // the finally block below, after the transaction ends.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // The DELETE has no WHERE clause, so any number of rows, including zero, is removed in
            // one step.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Runs after endTransaction and also when the delete throws, so the next deleteAll can
            // reuse the cached statement.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<AddressModel> getAll() {
        final String _sql = "select * from addresses";
        // The argument count is zero because the SQL has no placeholders. The query object comes
        // from Room's pool and goes back to it through release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotMainThread();
        // Runs outside any transaction; the cursor returned here is closed in the finally block
        // below.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Indices are looked up by column name once, before the loop, so the mapping does not
            // depend on the column order that select * returns. A missing column throws
            // IllegalArgumentException before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
            final int _cursorIndexOfApartment = CursorUtil.getColumnIndexOrThrow(_cursor, "apartment");
            final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrent");
            final int _cursorIndexOfShippingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingStatus");
            final int _cursorIndexOfDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery");
            final int _cursorIndexOfDeliveryBeforeDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryBeforeDiscount");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfMinimumShippingAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumShippingAmount");
            final int _cursorIndexOfMinimumShippingAmountForDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumShippingAmountForDelivery");
            final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
            final int _cursorIndexOfShippingReason = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingReason");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
            final int _cursorIndexOfNeighborhood = CursorUtil.getColumnIndexOrThrow(_cursor, "neighborhood");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfBuilding = CursorUtil.getColumnIndexOrThrow(_cursor, "building");
            final int _cursorIndexOfBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "block");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            // Capacity is preset to the cursor's row count so the list does not grow while it is
            // filled.
            final List<AddressModel> _result = new ArrayList<AddressModel>(_cursor.getCount());
            // The cursor starts before the first row. The first moveToNext lands on row 0, and the
            // loop ends after the last row, or at once when there are none.
            while (_cursor.moveToNext()) {
                final AddressModel _item;
                _item = new AddressModel();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final int _tmpFloor;
                _tmpFloor = _cursor.getInt(_cursorIndexOfFloor);
                _item.setFloor(_tmpFloor);
                final int _tmpApartment;
                _tmpApartment = _cursor.getInt(_cursorIndexOfApartment);
                _item.setApartment(_tmpApartment);
                // Booleans are stored as integers and any non-zero value maps to true: 1 gives
                // true, 0 gives false. isShippingStatus and isSelected below follow the same rule.
                final boolean _tmpCurrent;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCurrent);
                _tmpCurrent = _tmp != 0;
                _item.setCurrent(_tmpCurrent);
                final boolean _tmpShippingStatus;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfShippingStatus);
                _tmpShippingStatus = _tmp_1 != 0;
                _item.setShippingStatus(_tmpShippingStatus);
                final double _tmpDelivery;
                _tmpDelivery = _cursor.getDouble(_cursorIndexOfDelivery);
                _item.setDelivery(_tmpDelivery);
                final double _tmpDeliveryBeforeDiscount;
                _tmpDeliveryBeforeDiscount = _cursor.getDouble(_cursorIndexOfDeliveryBeforeDiscount);
                _item.setDeliveryBeforeDiscount(_tmpDeliveryBeforeDiscount);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final double _tmpMinimumShippingAmount;
                _tmpMinimumShippingAmount = _cursor.getDouble(_cursorIndexOfMinimumShippingAmount);
                _item.setMinimumShippingAmount(_tmpMinimumShippingAmount);
                final double _tmpMinimumShippingAmountForDelivery;
                _tmpMinimumShippingAmountForDelivery = _cursor.getDouble(_cursorIndexOfMinimumShippingAmountForDelivery);
                _item.setMinimumShippingAmountForDelivery(_tmpMinimumShippingAmountForDelivery);
                final boolean _tmpIsSelected;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
                _tmpIsSelected = _tmp_2 != 0;
                _item.setSelected(_tmpIsSelected);
                final String _tmpShippingReason;
                // Text columns may be NULL, so each is checked first and a NULL becomes a Java
                // null in the model. The same pattern repeats for city through description.
                if (_cursor.isNull(_cursorIndexOfShippingReason)) {
                    _tmpShippingReason = null;
                } else {
                    _tmpShippingReason = _cursor.getString(_cursorIndexOfShippingReason);
                }
                _item.setShippingReason(_tmpShippingReason);
                final String _tmpCity;
                if (_cursor.isNull(_cursorIndexOfCity)) {
                    _tmpCity = null;
                } else {
                    _tmpCity = _cursor.getString(_cursorIndexOfCity);
                }
                _item.setCity(_tmpCity);
                final String _tmpDistrict;
                if (_cursor.isNull(_cursorIndexOfDistrict)) {
                    _tmpDistrict = null;
                } else {
                    _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
                }
                _item.setDistrict(_tmpDistrict);
                final String _tmpNeighborhood;
                if (_cursor.isNull(_cursorIndexOfNeighborhood)) {
                    _tmpNeighborhood = null;
                } else {
                    _tmpNeighborhood = _cursor.getString(_cursorIndexOfNeighborhood);
                }
                _item.setNeighborhood(_tmpNeighborhood);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpBuilding;
                if (_cursor.isNull(_cursorIndexOfBuilding)) {
                    _tmpBuilding = null;
                } else {
                    _tmpBuilding = _cursor.getString(_cursorIndexOfBuilding);
                }
                _item.setBuilding(_tmpBuilding);
                final String _tmpBlock;
                if (_cursor.isNull(_cursorIndexOfBlock)) {
                    _tmpBlock = null;
                } else {
                    _tmpBlock = _cursor.getString(_cursorIndexOfBlock);
                }
                _item.setBlock(_tmpBlock);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                _result.add(_item);
            }
            // Returned before the finally block runs; the list holds plain model objects, so it
            // stays valid after the cursor is closed.
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, and both happen even when
            // mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public AddressModel getCurrent() {
        // Matches only rows stored with isCurrent true, because AddressInsertAdapter writes true
        // as 1.
        final String _sql = "select * from addresses where isCurrent = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotMainThread();
        // The cursor holds every row with isCurrent = 1, but only one of them is turned into a
        // model below.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
            final int _cursorIndexOfApartment = CursorUtil.getColumnIndexOrThrow(_cursor, "apartment");
            final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrent");
            final int _cursorIndexOfShippingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingStatus");
            final int _cursorIndexOfDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery");
            final int _cursorIndexOfDeliveryBeforeDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryBeforeDiscount");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfMinimumShippingAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumShippingAmount");
            final int _cursorIndexOfMinimumShippingAmountForDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumShippingAmountForDelivery");
            final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
            final int _cursorIndexOfShippingReason = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingReason");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
            final int _cursorIndexOfNeighborhood = CursorUtil.getColumnIndexOrThrow(_cursor, "neighborhood");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfBuilding = CursorUtil.getColumnIndexOrThrow(_cursor, "building");
            final int _cursorIndexOfBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "block");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final AddressModel _result;
            // Only the first matching row is mapped; any further rows with isCurrent = 1 are
            // ignored. Without ORDER BY, SQLite decides which row comes first.
            if (_cursor.moveToFirst()) {
                _result = new AddressModel();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final int _tmpFloor;
                _tmpFloor = _cursor.getInt(_cursorIndexOfFloor);
                _result.setFloor(_tmpFloor);
                final int _tmpApartment;
                _tmpApartment = _cursor.getInt(_cursorIndexOfApartment);
                _result.setApartment(_tmpApartment);
                final boolean _tmpCurrent;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCurrent);
                // Same integer-to-boolean rule as in getAll. For a matched row it is always true,
                // since the WHERE clause required 1.
                _tmpCurrent = _tmp != 0;
                _result.setCurrent(_tmpCurrent);
                final boolean _tmpShippingStatus;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfShippingStatus);
                _tmpShippingStatus = _tmp_1 != 0;
                _result.setShippingStatus(_tmpShippingStatus);
                final double _tmpDelivery;
                _tmpDelivery = _cursor.getDouble(_cursorIndexOfDelivery);
                _result.setDelivery(_tmpDelivery);
                final double _tmpDeliveryBeforeDiscount;
                _tmpDeliveryBeforeDiscount = _cursor.getDouble(_cursorIndexOfDeliveryBeforeDiscount);
                _result.setDeliveryBeforeDiscount(_tmpDeliveryBeforeDiscount);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _result.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _result.setLongitude(_tmpLongitude);
                final double _tmpMinimumShippingAmount;
                _tmpMinimumShippingAmount = _cursor.getDouble(_cursorIndexOfMinimumShippingAmount);
                _result.setMinimumShippingAmount(_tmpMinimumShippingAmount);
                final double _tmpMinimumShippingAmountForDelivery;
                _tmpMinimumShippingAmountForDelivery = _cursor.getDouble(_cursorIndexOfMinimumShippingAmountForDelivery);
                _result.setMinimumShippingAmountForDelivery(_tmpMinimumShippingAmountForDelivery);
                final boolean _tmpIsSelected;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
                _tmpIsSelected = _tmp_2 != 0;
                _result.setSelected(_tmpIsSelected);
                final String _tmpShippingReason;
                // Same NULL check as in getAll, applied to each text column of the single row.
                if (_cursor.isNull(_cursorIndexOfShippingReason)) {
                    _tmpShippingReason = null;
                } else {
                    _tmpShippingReason = _cursor.getString(_cursorIndexOfShippingReason);
                }
                _result.setShippingReason(_tmpShippingReason);
                final String _tmpCity;
                if (_cursor.isNull(_cursorIndexOfCity)) {
                    _tmpCity = null;
                } else {
                    _tmpCity = _cursor.getString(_cursorIndexOfCity);
                }
                _result.setCity(_tmpCity);
                final String _tmpDistrict;
                if (_cursor.isNull(_cursorIndexOfDistrict)) {
                    _tmpDistrict = null;
                } else {
                    _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
                }
                _result.setDistrict(_tmpDistrict);
                final String _tmpNeighborhood;
                if (_cursor.isNull(_cursorIndexOfNeighborhood)) {
                    _tmpNeighborhood = null;
                } else {
                    _tmpNeighborhood = _cursor.getString(_cursorIndexOfNeighborhood);
                }
                _result.setNeighborhood(_tmpNeighborhood);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.setTitle(_tmpTitle);
                final String _tmpBuilding;
                if (_cursor.isNull(_cursorIndexOfBuilding)) {
                    _tmpBuilding = null;
                } else {
                    _tmpBuilding = _cursor.getString(_cursorIndexOfBuilding);
                }
                _result.setBuilding(_tmpBuilding);
                final String _tmpBlock;
                if (_cursor.isNull(_cursorIndexOfBlock)) {
                    _tmpBlock = null;
                } else {
                    _tmpBlock = _cursor.getString(_cursorIndexOfBlock);
                }
                _result.setBlock(_tmpBlock);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _result.setDescription(_tmpDescription);
            } else {
                // With no matching row the method returns null rather than an empty model, so
                // callers must check for null.
                _result = null;
            }
            return _result;
        } finally {
            // Runs on both the found and not-found paths, closing the cursor and then returning
            // the query to the pool.
            _cursor.close();
            _statement.release();
        }
    }
}
