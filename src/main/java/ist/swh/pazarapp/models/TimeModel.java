/*
 * Represents a time slot: an id, from and to times kept as strings, a name, a price and a
 * marketing price, plus a selection flag. The class is Serializable, and the transient flag is
 * skipped by both Java serialization and Gson, so a restored copy always comes back unselected.
 */
package ist.swh.pazarapp.models;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TimeModel implements Serializable {
    private int id;
    @SerializedName("from_time")
    private String fromTime;
    @SerializedName("to_time")
    private String toTime;
    @SerializedName("marketing_price")
    private double marketingPrice;
    @SerializedName("price")
    private double price;
    private String name;
    private transient boolean isSelected;

    public TimeModel() {
    }

    /**
     * name is left null and both prices are left at 0.0.
     */
    public TimeModel(int id, String fromTime, String toTime) {
        this.id = id;
        this.fromTime = fromTime;
        this.toTime = toTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * price and marketingPrice have getters but no setters, so only deserialization sets them.
     */
    public double getPrice() {
        return price;
    }

    public double getMarketingPrice() {
        return marketingPrice;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getId() {
        return id;
    }


    public String getFromTime() {
        return fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    @Override
    public String toString() {
        // Prints only id, fromTime and toTime; the name, the prices and the selection flag are
        // left out.
        return "TimeModel{" +
                "id=" + id +
                ", fromTime='" + fromTime + '\'' +
                ", toTime='" + toTime + '\'' +
                '}';
    }
}
