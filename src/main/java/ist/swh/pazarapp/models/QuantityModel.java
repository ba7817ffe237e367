/*
 * Maps a stock quantity record from JSON: its id, a warehouse id, a quantity, a sub_of value, a
 * remaining quantity and a percentage. Every field is a boxed Integer with a getter and setter, so
 * a missing key yields null and unboxing that result throws.
 */
package ist.swh.pazarapp.models;

import com.google.gson.annotations.SerializedName;

public class QuantityModel {

    @SerializedName("id")
    private Integer id;
    @SerializedName("warehouse_id")
    private Integer warehouseId;
    @SerializedName("quantity")
    private Integer quantity;
    @SerializedName("sub_of")
    private Integer subOf;
    @SerializedName("left_quantity")
    private Integer leftQuantity;
    /**
     * Because this is an Integer, a fractional percentage in the JSON fails to parse rather than
     * being rounded.
     */
    @SerializedName("percentage_quantity")
    private Integer percentageQuantity;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Integer warehouseId) {
        this.warehouseId = warehouseId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getSubOf() {
        return subOf;
    }

    public void setSubOf(Integer subOf) {
        this.subOf = subOf;
    }

    public Integer getLeftQuantity() {
        return leftQuantity;
    }

    public void setLeftQuantity(Integer leftQuantity) {
        this.leftQuantity = leftQuantity;
    }

    public Integer getPercentageQuantity() {
        return percentageQuantity;
    }

    public void setPercentageQuantity(Integer percentageQuantity) {
        this.percentageQuantity = percentageQuantity;
    }

}
