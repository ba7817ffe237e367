/*
 * Holds one category's id, name, logo, cover image and a selection flag. Gson reads coverImage
 * from a snake_case key and every other field from its own name.
 */
package ist.swh.pazarapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A product category with its logo and cover image. */
public class CategoryModel implements Serializable {
    private int id;
    private String name;
    private String logo;
    /**
     * Read from "cover_image"; without the annotation Gson would look for "coverImage" and leave
     * the field null.
     */
    @SerializedName("cover_image")
    private String coverImage;
    /**
     * Starts false after parsing unless the JSON carries "selected", so the UI sets it itself.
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
