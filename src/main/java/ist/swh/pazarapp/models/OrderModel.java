/*
 * Deserializes one order's full detail from JSON through Gson. It holds identity and status,
 * dates, the delivery slot and payment method, and the delivery address flattened into separate
 * string fields. It also holds the money amounts, an optional coupon and bag, and the list of
 * ordered items. Fields are private with getters only, so nothing here changes an instance once it
 * is built. Money values are primitive doubles, so an absent key reads as 0.0 rather than null.
 */
package ist.swh.pazarapp.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class OrderModel {
    @SerializedName("id")
    private int id;

    /**
     * date comes from created_at and is kept as an unparsed string, separate from deliveryDate.
     */
    @SerializedName("created_at")
    private String date;

    @SerializedName("delivery_date")
    private String deliveryDate;

    /**
     * status is filled from either the "status" or the "status_name" key; if both are present,
     * Gson keeps whichever it reads last.
     */
    @SerializedName(value = "status", alternate = "status_name")
    private String status;

    /**
     * The status id arrives as a String, not an int, so comparing it with numeric codes needs
     * parsing or string comparison.
     */
    @SerializedName("status_id")
    private String statusId;

    /**
     * totalDue, total, subtotal, taxes, shipping, walletTotal and onlineTotal are each read
     * straight from their own key; no method here adds them up or checks them against one another.
     */
    @SerializedName("total_due")
    private double totalDue;

    @SerializedName("delivery_time")
    private TimeModel deliveryTimeModel;

    @SerializedName("payment_method")
    private PaymentMethodModel paymentMethodModel;

    @SerializedName("note")
    private String note;

    @SerializedName("source_id")
    private String sourceID;

    @SerializedName("building")
    private String addressBuilding;

    @SerializedName("city")
    private String addressCity;

    @SerializedName("neighborhood")
    private String addressNeighborhood;

    @SerializedName("description")
    private String addressDescription;

    @SerializedName("address_name")
    private String addressTitle;

    @SerializedName("district")
    private String addressDistrict;

    @SerializedName("floor")
    private String addressFloor;

    /**
     * The field is filled from the key spelled partman_number; the JSON must use that exact
     * spelling or addressApartment stays null.
     */
    @SerializedName("partman_number")
    private String addressApartment;

    @SerializedName("block")
    private String addressBlock;

    @SerializedName("total_price")
    private double total;

    @SerializedName("coupon")
    private CouponModel couponModel;

    @SerializedName("used_wallet")
    private double walletTotal;

    @SerializedName("delivery_charge")
    private double shipping;

    @SerializedName("sub_total")
    private double subtotal;

    @SerializedName("taxes")
    private double taxes;

    @SerializedName("e_payment_amount")
    private double onlineTotal;

    @SerializedName("bag")
    private BagModel bagModel;

    /**
     * This list is null when order_items is absent, so callers that iterate it must check for null
     * first.
     */
    @SerializedName("order_items")
    private List<OrderItemModel> productsList;

    public int getId() {
        return id;
    }

    public double getWalletTotal() {
        return walletTotal;
    }

    public double getOnlineTotal() {
        return onlineTotal;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public PaymentMethodModel getPaymentMethodModel() {
        return paymentMethodModel;
    }

    public String getSourceID() {
        return sourceID;
    }

    public double getTaxes() {
        return taxes;
    }

    public double getShipping() {
        return shipping;
    }

    public String getDate() {
        return date;
    }

    public String getNote() {
        return note;
    }

    public TimeModel getDeliveryTimeModel() {
        return deliveryTimeModel;
    }

    public String getAddressBuilding() {
        return addressBuilding;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public String getAddressNeighborhood() {
        return addressNeighborhood;
    }

    public String getAddressDescription() {
        return addressDescription;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public String getAddressDistrict() {
        return addressDistrict;
    }

    public String getAddressFloor() {
        return addressFloor;
    }

    public String getAddressApartment() {
        return addressApartment;
    }

    public String getAddressBlock() {
        return addressBlock;
    }

    public double getTotal() {
        return total;
    }

    public CouponModel getCouponModel() {
        return couponModel;
    }

    public BagModel getBagModel() {
        return bagModel;
    }

    public List<OrderItemModel> getProductsList() {
        return productsList;
    }

    public double getTotalDue() {
        return totalDue;
    }

    public String getStatus() {
        return status;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getStatusId() {
        return statusId;
    }
}
