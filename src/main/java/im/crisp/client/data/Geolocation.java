package im.crisp.client.data;

import ta.b_2;

/**
 * Holds information about a location.
 */
public final class Geolocation {

    /**
     * The city.
     */
    @b_2("city")
    public String city;

    /**
     * The country.
     */
    @b_2("country")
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
