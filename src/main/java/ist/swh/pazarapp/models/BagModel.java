/*
 * Describes one bag choice with its name, image, price and a selected flag used for the current
 * pick. Unlike the Serializable models, it cannot be put into a Bundle as Serializable.
 */
package ist.swh.pazarapp.models;

/** A shopping bag offered at checkout, with its fee. */
public class BagModel {
    /**
     * A boxed Integer, so a missing id stays null instead of 0; unboxing it to an int would throw
     * NullPointerException.
     */
    private Integer id;
    private String name;
    private String image;
    private double price;
    /**
     * Not annotated, so Gson reads it from a "selected" key if there is one and otherwise leaves
     * it false.
     */
    private boolean selected;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
