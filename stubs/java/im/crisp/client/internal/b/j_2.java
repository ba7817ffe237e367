// Stands in for a chat SDK event type (b.j_2.a_2), a parameter of its listeners that carries nothing they read.
package im.crisp.client.internal.b;

public final class j_2 {
    public static final class a_2 {
    }
}
