/*
 * Carries one delivery address with its location, its building details and the shipping terms that
 * apply to it. Gson fills the annotated fields from snake_case JSON keys, and every other field
 * from the key that matches its own name. Serializable lets the object travel inside a Bundle or
 * inside the Serializable CartModel. Setters store values as given, with no checks.
 */
package ist.swh.pazarapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A saved delivery address: the row of the local addresses table, also sent inside the cart to checkout. */
public class AddressModel implements Serializable {
    /**
     * A JSON document without a key leaves the field at its Java default: 0 for numbers, false for
     * flags, null for strings.
     */
    private int id;
    private int floor;
    private int apartment;
    /**
     * Read from "is_current"; the Java name drops the "is_" prefix, so renaming the field without
     * the annotation would break the mapping.
     */
    @SerializedName("is_current")
    private boolean current;
    /**
     * Read from "shipping_status", with shippingReason carrying the accompanying text from
     * "shipping_reason".
     */
    @SerializedName("shipping_status")
    private boolean shippingStatus;
    /**
     * Two fees are kept: delivery, and deliveryBeforeDiscount from "delivery_before_discount", so
     * a screen can show both the fee that applies and the fee before any reduction.
     */
    private double delivery;
    @SerializedName("delivery_before_discount")
    private double deliveryBeforeDiscount;
    /**
     * Coordinates are plain doubles with no range check, so a missing key gives 0.0, 0.0 rather
     * than null.
     */
    private double latitude;
    private double longitude;
    /**
     * Two thresholds come from separate keys, "minimum_shipping_amount" and
     * "minimum_shipping_amount_for_delivery"; they are independent fields and nothing here relates
     * one to the other.
     */
    @SerializedName("minimum_shipping_amount")
    private double minimumShippingAmount;
    @SerializedName("minimum_shipping_amount_for_delivery")
    private double minimumShippingAmountForDelivery;
    /**
     * Read from "is_selected", so the server's value decides the starting state of the selection
     * flag.
     */
    @SerializedName("is_selected")
    private boolean selected;
    @SerializedName("shipping_reason")
    private String shippingReason;
    /**
     * The text parts of the address are all nullable strings with no formatting applied.
     */
    private String city;
    private String district;
    private String neighborhood;
    private String title;
    private String building;
    private String block;
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getApartment() {
        return apartment;
    }

    public void setApartment(int apartment) {
        this.apartment = apartment;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public boolean isShippingStatus() {
        return shippingStatus;
    }

    public void setShippingStatus(boolean shippingStatus) {
        this.shippingStatus = shippingStatus;
    }

    public double getDelivery() {
        return delivery;
    }

    public void setDelivery(double delivery) {
        this.delivery = delivery;
    }

    public double getDeliveryBeforeDiscount() {
        return deliveryBeforeDiscount;
    }

    public void setDeliveryBeforeDiscount(double deliveryBeforeDiscount) {
        this.deliveryBeforeDiscount = deliveryBeforeDiscount;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getMinimumShippingAmount() {
        return minimumShippingAmount;
    }

    public void setMinimumShippingAmount(double minimumShippingAmount) {
        this.minimumShippingAmount = minimumShippingAmount;
    }

    public double getMinimumShippingAmountForDelivery() {
        return minimumShippingAmountForDelivery;
    }

    public void setMinimumShippingAmountForDelivery(double minimumShippingAmountForDelivery) {
        this.minimumShippingAmountForDelivery = minimumShippingAmountForDelivery;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getShippingReason() {
        return shippingReason;
    }

    public void setShippingReason(String shippingReason) {
        this.shippingReason = shippingReason;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
