package processing;

import app.widget.Storage;

/** Works on the checkout's token with the store that payment.CheckoutFlow hands it. */
public final class TokenProcessor {

    /**
     * The store is fixed at construction and never replaced.
     */
    public final Storage storage;

    public TokenProcessor(Storage storage) {
        this.storage = storage;
    }
}
