/*
 * Holds one brand's id, name, logo address and deep link, plus a selection flag. Gson maps the two
 * annotated fields from JSON keys that differ from their names.
 */
package ist.swh.pazarapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A brand with its logo. */
public class BrandModel implements Serializable {
    private int id;
    private String name;
    /**
     * Read from the JSON key "image"; the Java name only adds "Url".
     */
    @SerializedName("image")
    private String imageUrl;
    /**
     * Read from "deep_link"; the value is kept as the raw string, with no parsing or validation.
     */
    @SerializedName("deep_link")
    private String deepLinkUrl;
    /**
     * Has no annotation, so a selection made in the UI is reset whenever the brand is parsed
     * again.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
