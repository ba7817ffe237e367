/*
 * Maps an offer object from JSON through Gson's @SerializedName keys: an id, a special price, a
 * maximum amount, a from and to pair, a maximum order quantity and a status. Every numeric field
 * is a boxed Integer, so a key missing from the JSON leaves its field null, and a caller that
 * unboxes the getter's result gets a NullPointerException.
 */
package ist.swh.pazarapp.models;

import com.google.gson.annotations.SerializedName;

public class OfferModel {

    @SerializedName("id")
    private Integer id;
    /**
     * This is a whole-number price, so a fractional JSON value such as 9.5 fails Gson's Integer
     * conversion instead of being rounded.
     */
    @SerializedName("special_price")
    private Integer specialPrice;
    @SerializedName("max_amount")
    private Integer maxAmount;
    /**
     * from and to are kept as unparsed strings; nothing here reads them as dates.
     */
    @SerializedName("from")
    private String from;
    @SerializedName("to")
    private String to;
    @SerializedName("max_order_quantity")
    private Integer maxOrderQuantity;
    @SerializedName("status")
    private Integer status;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(Integer specialPrice) {
        this.specialPrice = specialPrice;
    }

    public Integer getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(Integer maxAmount) {
        this.maxAmount = maxAmount;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Integer getMaxOrderQuantity() {
        return maxOrderQuantity;
    }

    public void setMaxOrderQuantity(Integer maxOrderQuantity) {
        this.maxOrderQuantity = maxOrderQuantity;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
