package app.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import app.task.TaskCallback;

/** A LiveData that hands each value it is set to its observer once: a value isn't delivered again. */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    /** The version of a LiveData that was never set. */
    public static final int INITIAL_VERSION = -1;

    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // Every observer is wrapped in a TaskCallback holding this event, so observers never
        // receive the raw dispatch.
        super.observe(owner, new TaskCallback(this, observer));
    }

    @Override
    public void setValue(T value) {
        // Raised before super.setValue dispatches, so the flag is already true when observers run.
        pending.set(true);
        super.setValue(value);
    }
}
