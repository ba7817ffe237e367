package listener;

/** A row was tapped; here is its model. */
public interface CardClickListener {
    /**
     * item is untyped, so the implementation casts it. ProductClickListener action 5 passes an
     * UpdateOptionModel.
     */
    void onCardClick(Object item);
}
