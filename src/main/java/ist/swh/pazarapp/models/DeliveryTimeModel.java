/*
 * Describes one delivery day: an id, date parts kept as strings, flags for today and tomorrow, a
 * selection flag and the list of time slots for that day. Serializable lets it travel in a Bundle.
 */
package ist.swh.pazarapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** A delivery day with its time slots. */
public class DeliveryTimeModel implements Serializable {
    private int id;
    /**
     * Date, day and month are kept as raw strings and are never parsed here.
     */
    private String date;
    private String day;
    private String month;
    /**
     * Read from "is_today"; like tomorrow ("is_tomorrow"), it has no setter, so only the parsed
     * data decides it.
     */
    @SerializedName("is_today")
    private boolean today;
    @SerializedName("is_tomorrow")
    private boolean tomorrow;
    /**
     * Set by the UI when the day is picked; it is not annotated, so it starts false after parsing.
     */
    private boolean selected;
    /**
     * Null when the JSON has no "times" key, so code that counts slots must check for null first.
     */
    private ArrayList<TimeModel> times;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public boolean isToday() {
        return today;
    }

    public boolean isTomorrow() {
        return tomorrow;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<TimeModel> getTimes() {
        return times;
    }

    public void setTimes(ArrayList<TimeModel> times) {
        this.times = times;
    }
}
