package im.crisp.client.data;

import com.google.gson.annotations.SerializedName;

/**
 * Holds information about a location.
 */
public final class Geolocation {

    /**
     * The city.
     */
    @SerializedName("city")
    public String city;

    /**
     * The country.
     */
    @SerializedName("country")
    public String country;

    /**
     * Instantiates a new {@link Geolocation}.
     * @param city    The city.
     * @param country The country.
     */
    public Geolocation(final String city, final String country) {
        // Both values are stored as given, and either may be null.
        this.city = city;
        this.country = country;
    }
}
