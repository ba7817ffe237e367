/*
 * Maps a category entry of an order's details from JSON: id, name, main flag, logo path and cover
 * image path. Only the cover image getter changes data, by prefixing ApiRequest.UPLOADS_URL; the
 * logo is returned exactly as stored.
 */
package ist.swh.pazarapp.models;

import com.google.gson.annotations.SerializedName;

import network.ApiRequest;

public class OrderDetailsCategoryModel {

    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("is_main")
    private Boolean isMain;
    @SerializedName("logo")
    private String logo;
    @SerializedName("cover_image")
    private String coverImage;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getIsMain() {
        return isMain;
    }

    public void setIsMain(Boolean isMain) {
        this.isMain = isMain;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCoverImage() {
        // This getter has no null or empty check: a null coverImage prints as the text "null"
        // after the base path, and an empty value gives the bare base path.
        return String.format("%s%s", ApiRequest.UPLOADS_URL, this.coverImage);
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

}
