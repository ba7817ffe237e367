// Stands in for a chat SDK event type (d.a.a.l_2), a parameter of its listeners that carries nothing they read.
package im.crisp.client.internal.d.a.a;

public final class l_2 {
}
