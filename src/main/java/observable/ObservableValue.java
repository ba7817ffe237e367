package observable;

import androidx.lifecycle.MutableLiveData;

/** A value the screens observe while their view lives. */
public class ObservableValue<T> extends MutableLiveData<T> {
}
