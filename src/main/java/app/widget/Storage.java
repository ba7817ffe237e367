package app.widget;

/** The store that di.AppContainer shares between the checkout flow and the binder. */
public final class Storage {
}
