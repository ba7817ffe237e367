/*
 * Reads one line of an order from JSON: a fractional quantity, the after-tax price and the nested
 * product. It has getters only and no setters.
 */
package ist.swh.pazarapp.models;

import com.google.gson.annotations.SerializedName;

public class OrderItemModel {
    private double quantity;

    @SerializedName("price_after_tax")
    private double priceAfterTax;

    @SerializedName("product")
    private ProductModel productModel;

    public double getQuantity() {
        return quantity;
    }

    public double getPriceAfterTax() {
        return priceAfterTax;
    }

    public ProductModel getProductModel() {
        return productModel;
    }
}
