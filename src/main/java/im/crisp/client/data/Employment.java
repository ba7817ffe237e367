package im.crisp.client.data;

import com.google.gson.annotations.SerializedName;

/**
 * Holds information about a position in a company.
 */
public final class Employment {

    /**
     * The job title.
     */
    @SerializedName("title")
    public String title;

    /**
     * The role.
     */
    @SerializedName("role")
    public String role;

    /**
     * Instantiates a new {@link Employment}.
     * @param title The job title.
     * @param role  The role.
     */
    public Employment(final String title, final String role) {
        // Both values are stored as given, and either may be null.
        this.title = title;
        this.role = role;
    }
}
