package app.listener;

/** Marks the owner of a delivery-time list (the delivery-time dialog). */
public interface TimeClickListener {
}
