/*
 * Builds one Storage as a field initializer, which runs before the constructor body, so the
 * CheckoutFlow and the Binder both receive that same instance; the Session is created on its own.
 */
package di;

import app.widget.Storage;
import data.Binder;
import payment.CheckoutFlow;
import payment.Session;

public final class AppContainer {

    public Binder repository;
    public CheckoutFlow reader;
    public Session client;
    public Storage store = new Storage();

    public AppContainer() {
        reader = new CheckoutFlow(store);
        client = new Session();
        repository = new Binder(store, 11);
    }
}
