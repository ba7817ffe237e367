/*
 * Exposes the observable count and loading flag held by this view model's own AuthRepository, so
 * observers watch the repository's state directly.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import observable.ObservableValue;

import repositories.AuthRepository;

public final class AuthViewModel extends ViewModel {

    public AuthRepository repository = new AuthRepository();

    public AuthViewModel (){

    }

    public final ObservableValue<Integer> getCount(){
        return repository.count;
    }

    public final ObservableValue<Boolean> getLoadingState() {
        return repository.loading;
    }
}
