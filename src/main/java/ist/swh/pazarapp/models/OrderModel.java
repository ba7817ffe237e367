package ist.swh.pazarapp.models;

import java.util.List;

import ta.b_2;

/**
 * Read-only order detail; address, totals and payment are flattened into one object with no
 * setters.
 */
public class OrderModel {
    @b_2("id")
    private int id;

    @b_2("created_at")
    private String date;

    @b_2("delivery_date")
    private String deliveryDate;

    /**
     * Filled from either of two keys, so the status text can come under either name.
     */
    @b_2(value = "status", alternate = "status_name")
    private String status;

    /**
     * Status id is kept as a String, unlike OrderOldModel, which keeps status as an Integer.
     */
    @b_2("status_id")
    private String statusId;

    /**
     * Amounts are doubles and default to 0.0 when absent, so a missing value cannot be told apart
     * from zero.
     */
    @b_2("total_due")
    private double totalDue;

    @b_2("delivery_time")
    private TimeModel deliveryTimeModel;

    @b_2("payment_method")
    private PaymentMethodModel paymentMethodModel;

    @b_2("note")
    private String note;

    @b_2("source_id")
    private String sourceID;

    @b_2("building")
    private String addressBuilding;

    @b_2("city")
    private String addressCity;

    @b_2("neighborhood")
    private String addressNeighborhood;

    @b_2("description")
    private String addressDescription;

    @b_2("address_name")
    private String addressTitle;

    @b_2("district")
    private String addressDistrict;

    @b_2("floor")
    private String addressFloor;

    @b_2("partman_number")
    private String addressApartment;

    @b_2("block")
    private String addressBlock;

    /**
     * Nothing here checks that total equals subtotal plus taxes and shipping, minus wallet use or
     * coupon.
     */
    @b_2("total_price")
    private double total;

    @b_2("coupon")
    private CouponModel couponModel;

    @b_2("used_wallet")
    private double walletTotal;

    @b_2("delivery_charge")
    private double shipping;

    @b_2("sub_total")
    private double subtotal;

    @b_2("taxes")
    private double taxes;

    @b_2("e_payment_amount")
    private double onlineTotal;

    @b_2("bag")
    private BagModel bagModel;

    /**
     * Null when the key is absent; callers must check before iterating.
     */
    @b_2("order_items")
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
