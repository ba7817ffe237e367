/*
 * Describes one payment option with its id, name, image, an optionally attached CreditCardModel
 * and a selection flag. None of the fields are annotated, so Gson matches them to keys with the
 * same names.
 */
package ist.swh.pazarapp.models;

/** A payment method offered at checkout (12 = card, 13 = wallet); a card may be attached to it. */
public class PaymentMethodModel {
    private int id;
    private String name;
    private String image;
    /**
     * Null until a card is attached with the setter; callers must check for null before reading
     * card details.
     */
    private CreditCardModel creditCardModel;
    /**
     * Tracks the current choice in the UI; nothing here ensures that only one method is selected.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public CreditCardModel getCreditCardModel() {
        return creditCardModel;
    }

    public void setCreditCardModel(CreditCardModel creditCardModel) {
        this.creditCardModel = creditCardModel;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
