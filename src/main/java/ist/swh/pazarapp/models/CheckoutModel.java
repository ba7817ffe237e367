/*
 * Gson fills this object from one checkout response, and checkout screens then read it. It has no
 * setters, so only reflection, as Gson uses, can set its fields. Every list getter returns null
 * when its key is missing, and the stored list otherwise.
 */
package ist.swh.pazarapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The checkout options for an address: delivery days, wallet, bags, payment methods, saved cards and update options. */
public class CheckoutModel {
    /**
     * Each key is in snake_case and named in its annotation, so renaming a Java field does not
     * change what is parsed.
     */
    @SerializedName("delivery_times")
    private List<DeliveryTimeModel> deliveryTimes;
    /**
     * The wallet balance; a missing key gives 0.0, which cannot be told apart from an empty
     * wallet.
     */
    @SerializedName("total_wallet")
    private double totalWallet;
    @SerializedName("bags")
    private List<BagModel> bags;
    @SerializedName("payment_methods")
    private List<PaymentMethodModel> paymentMethodModels;
    /**
     * Saved cards arrive as CreditCardModel entries, and their token and bank name are set only
     * through this parse.
     */
    @SerializedName("saved_cards")
    private List<CreditCardModel> savedCreditCardsList;
    @SerializedName("update_options")
    private List<UpdateOptionModel> updateOptionLists;

    public List<DeliveryTimeModel> getDeliveryTimes() {
        return deliveryTimes;
    }

    public double getTotalWallet() {
        return totalWallet;
    }

    public List<BagModel> getBags() {
        return bags;
    }

    public List<PaymentMethodModel> getPaymentMethodModels() {
        return paymentMethodModels;
    }

    public List<CreditCardModel> getSavedCreditCardsList() {
        return savedCreditCardsList;
    }

    public List<UpdateOptionModel> getUpdateOptionLists() {
        return updateOptionLists;
    }
}
