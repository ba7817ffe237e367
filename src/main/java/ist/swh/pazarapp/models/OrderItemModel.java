package ist.swh.pazarapp.models;

import ta.b_2;

/**
 * Read-only line item: no setters, values come only from the annotated keys.
 */
public class OrderItemModel {
    private double quantity;

    @b_2("price_after_tax")
    private double priceAfterTax;

    @b_2("product")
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
