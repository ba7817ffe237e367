/*
 * Names one product of the cart and whether it was deleted; neither field has a Gson annotation,
 * and the class is Serializable so it can travel inside CartModel.
 */
package ist.swh.pazarapp.models;

import java.io.Serializable;

/** A cart notice: a product whose price or quantity changed. */
public class AlertModel implements Serializable {
    private String productName;
    private boolean deleted;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
