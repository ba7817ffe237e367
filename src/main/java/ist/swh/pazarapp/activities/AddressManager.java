package ist.swh.pazarapp.activities;

import ist.swh.pazarapp.models.AddressModel;

/** The address the user delivers to now (the current row of the saved addresses), kept for the screens. */
public final class AddressManager {
    private static AddressManager instance;
    private AddressModel selectedAddress;

    public static AddressManager getInstance() {
        if (instance == null) instance = new AddressManager();
        return instance;
    }

    public AddressModel getSelectedAddress() {
        return selectedAddress;
    }

    public void setSelectedAddress(AddressModel address) {
        selectedAddress = address;
    }
}
