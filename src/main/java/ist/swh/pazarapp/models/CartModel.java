/*
 * Gathers the cart's product lines, a tax list, alerts for changed items, the coupon, the money
 * totals and the chosen address. The object is Serializable, so it can be handed between screens
 * in one piece. Getters return the stored lists and objects themselves, not copies, so a caller
 * that changes a returned list changes the cart.
 */
package ist.swh.pazarapp.models;

import java.io.Serializable;
import java.util.ArrayList;

/** The cart: its lines, totals and address, handed to checkout. */
public class CartModel implements Serializable {
    /**
     * Each list is null until a setter is called, so callers must check for null before iterating.
     */
    private ArrayList<ProductModel> productArrayList;
    /**
     * Holds boxed Doubles; a null element would throw NullPointerException when unboxed into a
     * double sum.
     */
    private ArrayList<Double> taxArrayList;
    /**
     * The alerts are AlertModel items: products whose name and deleted flag are shown to the user.
     */
    private ArrayList<AlertModel> alertArrayLists;
    /**
     * The coupon is kept as a plain code string, separate from the discount amount.
     */
    private String coupon;
    /**
     * The totals are stored as given and never recomputed here; nothing ties total to subtotal,
     * discount and taxesTotal, so whoever sets one must keep the others consistent.
     */
    private double total;
    private double subtotal;
    private double discount;
    private double taxesTotal;
    /**
     * Serializing the cart also serializes this address, which is why AddressModel is Serializable
     * too.
     */
    private AddressModel addressModel;

    public ArrayList<ProductModel> getProductArrayList() {
        return productArrayList;
    }

    public void setProductArrayList(ArrayList<ProductModel> productArrayList) {
        this.productArrayList = productArrayList;
    }

    public ArrayList<Double> getTaxArrayList() {
        return taxArrayList;
    }

    public void setTaxArrayList(ArrayList<Double> taxArrayList) {
        this.taxArrayList = taxArrayList;
    }

    public ArrayList<AlertModel> getAlertArrayLists() {
        return alertArrayLists;
    }

    public void setAlertArrayLists(ArrayList<AlertModel> alertArrayLists) {
        this.alertArrayLists = alertArrayLists;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getTaxesTotal() {
        return taxesTotal;
    }

    public void setTaxesTotal(double taxesTotal) {
        this.taxesTotal = taxesTotal;
    }

    public AddressModel getAddressModel() {
        return addressModel;
    }

    public void setAddressModel(AddressModel addressModel) {
        this.addressModel = addressModel;
    }
}
