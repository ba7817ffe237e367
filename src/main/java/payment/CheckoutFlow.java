/*
 * Holds a checkout's session Storage and a TokenProcessor built on that same Storage;
 * paymentClient and completionCallback start null until assigned.
 */
package payment;

import client.PaymentClient;

import processing.TokenProcessor;

import app.widget.Storage;

public final class CheckoutFlow {

    public Storage sessionStore;
    public PaymentClient paymentClient;
    public TokenProcessor tokenProcessor;
    public CompletionCallback completionCallback;

    public CheckoutFlow(Storage sessionStore) {
        this.sessionStore = sessionStore;
        tokenProcessor = new TokenProcessor(this.sessionStore);
    }

    public interface CompletionCallback {

        void onComplete();
    }
}
