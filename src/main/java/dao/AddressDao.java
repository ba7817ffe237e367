/*
 * Contract for saving, clearing and reading address records, including the current one.
 */
package dao;

import ist.swh.pazarapp.models.AddressModel;

import java.util.List;

public interface AddressDao {
    void insert(AddressModel addressModel);

    void deleteAll();

    List<AddressModel> getAll();

    AddressModel getCurrent();
}
