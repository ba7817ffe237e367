/*
 * Holds one card, either a new one typed in with its number, expiry and cvv, or a saved one from
 * the server with its token, last four digits and bank. Gson maps the snake_case keys through
 * annotations. Token and bank name have getters only, so they come from parsing and nothing else.
 */
package ist.swh.pazarapp.models;

import com.google.gson.annotations.SerializedName;


/** A payment card: a new one typed in, or a saved one known by its token. */
public class CreditCardModel {
    private String name;
    private String number;
    /**
     * Read from "last_four", separate from number, so a saved card can be shown without its full
     * number.
     */
    @SerializedName("last_four")
    private String lastNumber;
    private String month;
    private String year;
    private String cvv;
    /**
     * Read from "card_association".
     */
    @SerializedName("card_association")
    private String association;
    /**
     * Neither saveIt nor isNew is annotated; both are set through their setters and start false.
     */
    private boolean saveIt;
    private boolean isNew;
    /**
     * Read from "card_token"; with no setter, a card built by hand always has a null token.
     */
    @SerializedName("card_token")
    private String token;
    @SerializedName("bank_name")
    private String bankName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLastNumber() {
        return lastNumber;
    }

    public void setLastNumber(String lastNumber) {
        this.lastNumber = lastNumber;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getAssociation() {
        return association;
    }

    public void setAssociation(String association) {
        this.association = association;
    }

    public boolean isSaveIt() {
        return saveIt;
    }

    public void setSaveIt(boolean saveIt) {
        this.saveIt = saveIt;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * The parameter has the same name as the field, so this.isNew is what writes the field.
     */
    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public String getToken() {
        return token;
    }

    public String getBankName() {
        return bankName;
    }
}
