package ist.swh.pazarapp.models;

import java.io.Serializable;

import ta.b_2;

/**
 * Serializable summary row used in the paged order list.
 */
public class OrderOldModel implements Serializable {

    @b_2("id")
    private Integer id;
    /**
     * A primitive double, so a missing price reads as 0.0, while the boxed fields read as null.
     */
    @b_2("price")
    private double price;
    @b_2("country")
    private String country;
    @b_2("city")
    private String city;
    @b_2("customer")
    private String customer;
    @b_2("status")
    private Integer status;
    @b_2("status_name")
    private String statusName;
    /**
     * Boxed Integer, so unboxing an absent count throws a NullPointerException.
     */
    @b_2("count_item")
    private Integer countItem;
    /**
     * Raw date text with no parsing here.
     */
    @b_2("created_at")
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
