package im.crisp.client.data;

import java.net.URL;

import com.google.gson.annotations.SerializedName;

/**
 * Holds information about a company.
 */
public final class Company {

    /**
     * The company's name.
     */
    @SerializedName("name")
    public String name;

    /**
     * The company's website URL.
     */
    @SerializedName("url")
    public URL url;

    /**
     * A description of the company.
     */
    @SerializedName("companyDescription")
    public String companyDescription;

    /**
     * The job title and role.
     */
    @SerializedName("employment")
    public Employment employment;

    /**
     * The company's location.
     */
    @SerializedName("geolocation")
    public Geolocation geolocation;

    /**
     * Instantiates a new {@link Company}.
     * @param name                  The company's name.
     * @param url                   The company's website URL.
     * @param companyDescription    A description of the company.
     * @param employment            The job title and role.
     * @param geolocation           The company's location.
     */
    public Company(final String name, final URL url, final String companyDescription,
                   final Employment employment, final Geolocation geolocation) {
        // Every argument is stored as given, without validation or copying, and any of them may be
        // null.
        this.name = name;
        this.url = url;
        this.companyDescription = companyDescription;
        this.employment = employment;
        this.geolocation = geolocation;
    }
}
