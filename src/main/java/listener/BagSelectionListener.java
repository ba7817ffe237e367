package listener;

import ist.swh.pazarapp.models.BagModel;
import ist.swh.pazarapp.models.CreditCardModel;
import ist.swh.pazarapp.models.PaymentMethodModel;

/** The checkout's choices: bag, payment method, card and delivery time. */
public interface BagSelectionListener {
    /**
     * scrollDown is the caller's choice and comes with the bag selection.
     */
    void onBagSelected(BagModel bag, boolean scrollDown);

    /** A payment method with a card attached to it. */
    void onPaymentMethodSelected(PaymentMethodModel paymentMethod);

    /** A plain tap on a payment method. */
    void onPaymentMethodClicked(PaymentMethodModel paymentMethod);

    /**
     * ProductClickListener action 3 calls this with a saved card.
     */
    void onCreditCardSelected(CreditCardModel creditCard);

    void showAddCardDialog();

    void cardClick(CreditCardModel creditCard);

    /**
     * Gives the chosen slot's text and id, plus its date, day and index in the delivery-day list.
     */
    void onDeliveryTimeSelected(String deliveryTimeText, int timeId, String date, int day, int dateIndex);
}
