/*
 * Describes one product as read from JSON: catalogue data such as title, Turkish title,
 * description, unit, brand, thumbnail and deep link, several prices, stock and quantity values,
 * and the note and isAddedToCart flags. Fields without @SerializedName are matched by their Java
 * name, so id, title, price, isAvailable, note and isAddedToCart expect JSON keys spelled exactly
 * that way. Most fields also have setters, so a product can be changed after it is parsed. The
 * class is Serializable, so the UnitModel and any BrandModel it holds must be Serializable too
 * when it is written with Java serialization.
 */
package ist.swh.pazarapp.models;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ProductModel implements Serializable {

    private int id;

    private String title;

    @SerializedName("title_tr")
    private String titleTurkish;

    private boolean isAvailable;

    @SerializedName("status")
    private String status;

    /**
     * Four prices sit side by side: old_price, plain price, original_price and price_with_tax.
     * None is computed from another here, so each holds only what the server sent or what a setter
     * stored.
     */
    @SerializedName("old_price")
    private double oldPrice;

    private double price;

    @SerializedName("original_price")
    private double originalPrice;

    @SerializedName("details")
    private String description;

    @SerializedName("unit")
    private UnitModel unitModel;

    @SerializedName("pic_url")
    private String thumbURL;

    /**
     * availableQuantity and addedQuantity are doubles, so amounts like 1.5 survive. cartQuantity
     * is an int, so a fractional cart_quantity value fails Gson's int conversion.
     */
    @SerializedName("total_quantity")
    private double availableQuantity;

    @SerializedName("quantity")
    private double addedQuantity;

    @SerializedName("cart_quantity")
    private int cartQuantity;

    /**
     * qty_decimal has a getter but no setter, so it changes only through deserialization.
     */
    @SerializedName("qty_decimal")
    private int qtyDecimal;

    @SerializedName("deep_link")
    private String deepLinkUrl;

    @SerializedName("unit_value")
    private String unitValue;

    private String note;

    /**
     * The accessors follow the isX and setX style, but Gson still matches the full field names
     * isAddedToCart and isAvailable as JSON keys.
     */
    private boolean isAddedToCart;

    @SerializedName("brand")
    private BrandModel brandModel;

    @SerializedName("price_with_tax")
    private double priceWithTax;

    public double getPriceWithTax() {
        return priceWithTax;
    }

    public void setPriceWithTax(double priceWithTax) {
        this.priceWithTax = priceWithTax;
    }

    public boolean isAddedToCart() {
        return isAddedToCart;
    }

    public void setAddedToCart(boolean addedToCart) {
        isAddedToCart = addedToCart;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getId() {
        return id;
    }

    public BrandModel getBrandModel() {
        return brandModel;
    }

    public void setBrandModel(BrandModel brandModel) {
        this.brandModel = brandModel;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public double getAddedQuantity() {
        return addedQuantity;
    }

    public void setAddedQuantity(double addedQuantity) {
        this.addedQuantity = addedQuantity;
    }

    public int getCartQuantity() {
        return cartQuantity;
    }

    public void setCartQuantity(int cartQuantity) {
        this.cartQuantity = cartQuantity;
    }

    public int getQtyDecimal() {
        return qtyDecimal;
    }

    public String getUnitValue() {
        return unitValue;
    }

    public void setUnitValue(String unitValue) {
        this.unitValue = unitValue;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public double getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(double oldPrice) {
        this.oldPrice = oldPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitleTurkish() {
        return titleTurkish;
    }

    public void setTitleTurkish(String titleTurkish) {
        this.titleTurkish = titleTurkish;
    }

    public double getAvailableQuantity() {
        return availableQuantity;
    }

    public void setAvailableQuantity(double availableQuantity) {
        this.availableQuantity = availableQuantity;
    }

    public UnitModel getUnitModel() {
        return unitModel;
    }

    public void setUnitModel(UnitModel unitModel) {
        this.unitModel = unitModel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getThumbURL() {
        return thumbURL;
    }

    public void setThumbURL(String thumbURL) {
        this.thumbURL = thumbURL;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }
}
