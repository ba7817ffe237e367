package ist.swh.pazarapp.models;

import ta.b_2;

/**
 * Offer data whose field names map to the annotated keys; all fields are boxed, so any missing key
 * leaves null.
 */
public class OfferModel {

    @b_2("id")
    private Integer id;
    @b_2("special_price")
    private Integer specialPrice;
    @b_2("max_amount")
    private Integer maxAmount;
    /**
     * Kept as raw text; nothing here parses or checks the from/to order.
     */
    @b_2("from")
    private String from;
    @b_2("to")
    private String to;
    @b_2("max_order_quantity")
    private Integer maxOrderQuantity;
    @b_2("status")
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
