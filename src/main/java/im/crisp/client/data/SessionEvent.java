package im.crisp.client.data;

import com.google.gson.JsonObject;

import com.google.gson.annotations.SerializedName;

/**
 * A session event with a text, a color and additional data.
 */
public final class SessionEvent {

    /**
     * Possible event colors.
     */
    public enum Color {
        /**
         * The lowercase strings are separate from the constant names, so renaming a constant
         * leaves its string unchanged.
         */
        @SerializedName("black") BLACK,
        @SerializedName("blue") BLUE,
        @SerializedName("brown") BROWN,
        @SerializedName("green") GREEN,
        @SerializedName("grey") GREY,
        @SerializedName("orange") ORANGE,
        @SerializedName("pink") PINK,
        @SerializedName("purple") PURPLE,
        @SerializedName("red") RED,
        @SerializedName("yellow") YELLOW
    }

    /**
     * The event text.
     */
    @SerializedName("text")
    private final String text;

    /**
     * The event color.
     */
    @SerializedName("color")
    private final Color color;

    /**
     * Additional data of the event.
     */
    @SerializedName("data")
    private final JsonObject data = new JsonObject();

    /**
     * Instantiate a new {@link SessionEvent}.
     * @param text      The event text.
     * @param color     The event color.
     */
    public SessionEvent(final String text, final Color color) {
        // Text and color are fixed once the event is built. Data starts empty and changes only
        // through the setters below.
        this.text = text;
        this.color = color;
    }

    /**
     * Set a boolean data value.
     * @param name The data name.
     * @param value The data value.
     */
    public void setBool(final String name, final boolean value) {
        // All setters write into the same data instance, which is created with the event and never
        // replaced.
        data.addProperty(name, value);
    }

    /**
     * Set an integer data value.
     * @param name The data name.
     * @param value The data value.
     */
    public void setInt(final String name, final int value) {
        data.addProperty(name, value);
    }

    /**
     * Set a string data value.
     * @param name The data name.
     * @param value The data value.
     */
    public void setString(final String name, final String value) {
        data.addProperty(name, value);
    }
}
