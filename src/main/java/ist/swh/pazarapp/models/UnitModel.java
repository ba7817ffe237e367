/*
 * Holds a measuring unit read from JSON: an id, a name and a Turkish name from name_tr. It is
 * read-only and Serializable, matching its use inside ProductModel.
 */
package ist.swh.pazarapp.models;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class UnitModel implements Serializable {

    private int id;

    private String name;

    @SerializedName("name_tr")
    private String nameTurkish;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameTurkish() {
        return nameTurkish;
    }
}
