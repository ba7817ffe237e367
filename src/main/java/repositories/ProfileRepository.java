package repositories;

/** The profile's data source; the profile view model holds one. */
public class ProfileRepository {
}
