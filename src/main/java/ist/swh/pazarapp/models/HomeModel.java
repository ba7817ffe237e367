/*
 * Holds one section of the home screen: an int type, a title, a selection flag and four lists of
 * home images, categories, products and brands, each set and read through plain accessors. No
 * field is initialized, so each list stays null until its setter runs. The class is Serializable,
 * so when it is written with Java serialization, any element held in those lists must be
 * Serializable as well.
 */
package ist.swh.pazarapp.models;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeModel implements Serializable {
    /**
     * No constants for this value are defined here; it stays 0 until setType is called.
     */
    private int type;
    private String title;
    private boolean isSelected;
    private ArrayList<HomeImageModel> homeImageArrayList;
    private ArrayList<CategoryModel> categoriesArrayList;
    private ArrayList<ProductModel> productsArrayList;
    private ArrayList<BrandModel> brandModelArrayList;


    public ArrayList<BrandModel> getBrandModelArrayList() {
        return brandModelArrayList;
    }

    public void setBrandModelArrayList(ArrayList<BrandModel> brandModelArrayList) {
        this.brandModelArrayList = brandModelArrayList;
    }

    public ArrayList<HomeImageModel> getHomeImageArrayList() {
        return homeImageArrayList;
    }

    public void setHomeImageArrayList(ArrayList<HomeImageModel> homeImageArrayList) {
        this.homeImageArrayList = homeImageArrayList;
    }

    public ArrayList<CategoryModel> getCategoriesArrayList() {
        return categoriesArrayList;
    }

    public void setCategoriesArrayList(ArrayList<CategoryModel> categoriesArrayList) {
        this.categoriesArrayList = categoriesArrayList;
    }

    public ArrayList<ProductModel> getProductsArrayList() {
        return productsArrayList;
    }

    public void setProductsArrayList(ArrayList<ProductModel> productsArrayList) {
        this.productsArrayList = productsArrayList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        // Prints every field except brandModelArrayList, so brand data never appears in this
        // string; each list prints through its elements' own toString.
        return "HomeModel{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", isSelected=" + isSelected +
                ", homeImageArrayList=" + homeImageArrayList +
                ", categoriesArrayList=" + categoriesArrayList +
                ", productsArrayList=" + productsArrayList +
                '}';
    }
}
