package app.task;

import androidx.lifecycle.Observer;

import logging.Logger;

/** Shared observers of the saved-card requests. */
public final class CardObservers {
    /** Logs the status code of each saved-card answer. */
    public static final Observer<Integer> cardsObserver =
            status -> Logger.tag("SavedCards").debug(String.format("status %s", status));

    /**
     * The constructor is private because the class only holds static observers.
     */
    private CardObservers() {
    }
}
