/*
 * Holds a CatalogRepository instance created with this view model.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import repositories.CatalogRepository;

public final class CatalogViewModel extends ViewModel {

    public CatalogRepository state = new CatalogRepository();
}
