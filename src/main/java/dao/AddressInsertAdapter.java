/*
 * Binds an AddressModel's twenty fields to the INSERT OR REPLACE statement that
 * AddressDaoImpl.insert runs inside its transaction. createQuery gives the SQL text and bind fills
 * its placeholders in the same column order, so the two must change together. The column names
 * match those AddressDaoImpl reads back.
 */
package dao;

import database.AppDatabase;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import ist.swh.pazarapp.models.AddressModel;

public final class AddressInsertAdapter extends EntityInsertionAdapter<AddressModel> {
    public AddressInsertAdapter(AppDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // With OR REPLACE, a new row that conflicts with an existing row on a uniqueness
        // constraint deletes that row instead of failing the insert.
        return "INSERT OR REPLACE INTO `addresses` (`id`,`floor`,`apartment`,`isCurrent`,`shippingStatus`,`delivery`,`deliveryBeforeDiscount`,`latitude`,`longitude`,`minimumShippingAmount`,`minimumShippingAmountForDelivery`,`isSelected`,`shippingReason`,`city`,`district`,`neighborhood`,`title`,`building`,`block`,`description`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, AddressModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFloor());
        stmt.bindLong(3, value.getApartment());
        // Booleans are stored as 1 or 0. AddressDaoImpl reads any non-zero value back as true, and
        // getCurrent matches isCurrent = 1.
        final int _tmp = value.isCurrent() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1 = value.isShippingStatus() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        stmt.bindDouble(6, value.getDelivery());
        stmt.bindDouble(7, value.getDeliveryBeforeDiscount());
        stmt.bindDouble(8, value.getLatitude());
        stmt.bindDouble(9, value.getLongitude());
        stmt.bindDouble(10, value.getMinimumShippingAmount());
        stmt.bindDouble(11, value.getMinimumShippingAmountForDelivery());
        final int _tmp_2 = value.isSelected() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        // A null string is bound as SQL NULL rather than passed to bindString. AddressDaoImpl's
        // isNull checks then turn it back into null. The same holds for placeholders 14 to 20.
        if (value.getShippingReason() == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13, value.getShippingReason());
        }
        if (value.getCity() == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindString(14, value.getCity());
        }
        if (value.getDistrict() == null) {
            stmt.bindNull(15);
        } else {
            stmt.bindString(15, value.getDistrict());
        }
        if (value.getNeighborhood() == null) {
            stmt.bindNull(16);
        } else {
            stmt.bindString(16, value.getNeighborhood());
        }
        if (value.getTitle() == null) {
            stmt.bindNull(17);
        } else {
            stmt.bindString(17, value.getTitle());
        }
        if (value.getBuilding() == null) {
            stmt.bindNull(18);
        } else {
            stmt.bindString(18, value.getBuilding());
        }
        if (value.getBlock() == null) {
            stmt.bindNull(19);
        } else {
            stmt.bindString(19, value.getBlock());
        }
        if (value.getDescription() == null) {
            stmt.bindNull(20);
        } else {
            stmt.bindString(20, value.getDescription());
        }
    }
}
