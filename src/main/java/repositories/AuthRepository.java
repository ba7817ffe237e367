package repositories;

import org.json.JSONObject;

import observable.ObservableValue;

/** The account requests' results, observed by the account dialogs. */
public class AuthRepository {
    /**
     * These fields are public and reassignable; observers of a replaced value get no further
     * updates.
     */
    public ObservableValue<Integer> count = new ObservableValue<>();
    public ObservableValue<JSONObject> deleteResult = new ObservableValue<>();
    public ObservableValue<Boolean> loading = new ObservableValue<>();
}
