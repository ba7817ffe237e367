/*
 * Holds a ProfileRepository instance created with this view model.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import repositories.ProfileRepository;

public final class ProfileViewModel extends ViewModel {

    public ProfileRepository repository = new ProfileRepository();

}
