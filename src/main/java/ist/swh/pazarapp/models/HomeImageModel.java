/*
 * Describes one home image with its address, its action type and value, and whether it belongs to
 * the slider. ProductClickListener reads actionType and actionValue to decide what a tap opens.
 */
package ist.swh.pazarapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A home slider or banner image and the action its tap runs (type 0 = URL, 1 = product, 2 = category). */
public class HomeImageModel implements Serializable {
    /**
     * Read from "pic_url".
     */
    @SerializedName("pic_url")
    private String imageUrl;
    /**
     * Read from "type_id"; a type other than the three handled ones makes a tap do nothing.
     */
    @SerializedName("type_id")
    private int actionType;
    /**
     * Read from "value" and kept as a string even when it is numeric. ProductClickListener skips
     * null, empty and "0", and for types 1 and 2 passes it to Integer.parseInt, so "12" opens id
     * 12, while a non-numeric value throws NumberFormatException.
     */
    @SerializedName("value")
    private String actionValue;
    private boolean slider;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getActionValue() {
        return actionValue;
    }

    public void setActionValue(String actionValue) {
        this.actionValue = actionValue;
    }

    public boolean isSlider() {
        return slider;
    }

    public void setSlider(boolean slider) {
        this.slider = slider;
    }
}
