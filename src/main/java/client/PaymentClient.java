package client;

/** The payment client that payment.CheckoutFlow holds once one is assigned. */
public interface PaymentClient {
}
