/*
 * Maps a summary row of an order list from JSON: id, price, country, city, customer, a numeric
 * status with its display name, item count and creation time. It is Serializable and has a setter
 * for each field, so a row can be built or changed by hand and passed on through Java
 * serialization. Boxed Integer fields stay null when their key is missing, while price falls back
 * to 0.0.
 */
package ist.swh.pazarapp.models;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class OrderOldModel implements Serializable {

    @SerializedName("id")
    private Integer id;
    @SerializedName("price")
    private double price;
    @SerializedName("country")
    private String country;
    @SerializedName("city")
    private String city;
    @SerializedName("customer")
    private String customer;
    /**
     * status holds the numeric code and statusName holds its text, read from separate keys;
     * nothing here keeps the two in step, so setting one leaves the other unchanged.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("status_name")
    private String statusName;
    /**
     * Because this is a boxed Integer, getCountItem returns null, not 0, when count_item is
     * absent.
     */
    @SerializedName("count_item")
    private Integer countItem;
    @SerializedName("created_at")
    private String createdAt;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public Integer getCountItem() {
        return countItem;
    }

    public void setCountItem(Integer countItem) {
        this.countItem = countItem;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

}
