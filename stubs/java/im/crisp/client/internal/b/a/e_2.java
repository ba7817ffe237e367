// Stands in for a chat SDK event type (b.a.e_2), a parameter of its listeners that carries nothing they read.
package im.crisp.client.internal.b.a;

public final class e_2 {
}
