package listeners;

/** Changes the quantity of a cart line. */
public interface CartListener {
    /**
     * quantity is a double, so fractional amounts pass through unchanged.
     */
    void updateCartItem(int productId, double quantity, boolean increment);
}
