package payment;

/** The payment session that di.AppContainer creates. */
public final class Session {
}
