package ist.swh.pazarapp.models;

import com.google.gson.annotations.SerializedName;

/** The home popup: what a tap opens (type "link", "product" or "category" and its content) and its image. */
public class PopupModel {
    /**
     * There are getters only, so the fields are filled by JSON parsing. A missing key leaves its
     * field null.
     */
    private String type;
    private String content;
    /**
     * The JSON key is "image".
     */
    @SerializedName("image")
    private String imageUrl;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
