package events;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/** A LiveData for one-off events: each value set reaches one observer once, not again on re-subscription. */
public final class EventSource<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean();

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // The flag is shared by all observers, so with several only the first one called receives
        // each value.
        super.observe(owner, value -> {
            if (pending.compareAndSet(true, false)) observer.onChanged(value);
        });
    }

    @Override
    public void setValue(T value) {
        // Set before super.setValue, which calls the wrapped observers synchronously.
        pending.set(true);
        super.setValue(value);
    }
}
