package ist.swh.pazarapp.models;

/** The coupon applied to an order. */
public class CouponModel {
    /**
     * There are getters only, so the fields are filled by JSON parsing. Without the value key,
     * value is 0.
     */
    private String code;
    private double value;

    public String getCode() {
        return code;
    }

    public double getValue() {
        return value;
    }
}
