/*
 * Groups a subcategory's products under an id and a name, with a selection flag. The flag is
 * transient, so Gson skips it and it never comes from or goes into JSON.
 */
package ist.swh.pazarapp.models;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ProductsSubcategoryModel {

    private int id;
    private String name;
    private transient boolean isSelected;
    @SerializedName("products")
    private List<ProductModel> productsList;

    public ProductsSubcategoryModel() {
    }

    public ProductsSubcategoryModel(int id, String name) {
        this.id = id;
        this.name = name;
        // Only this constructor starts with an empty list; the no-argument one leaves productsList
        // null unless Gson fills it from a products key.
        productsList = new ArrayList<>();
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ProductModel> getProductsList() {
        return productsList;
    }
}
