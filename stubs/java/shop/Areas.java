// Part of the shop API stand-in: the list of its areas.
package shop;

/** Registers each area's endpoints; an area is one small class with a static install(ShopServer). */
final class Areas {
    private Areas() {
    }

    static void install(ShopServer server) {
        AccountArea.install(server);
        CatalogArea.install(server);
        CartArea.install(server);
        PaymentArea.install(server);
        AddressArea.install(server);
        OrderArea.install(server);
    }
}
