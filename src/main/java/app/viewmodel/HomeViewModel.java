/*
 * Splits a list of home models by type into two lists kept as view model state. Both lists are
 * emptied and rebuilt on each call to filterHomeModels.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import ist.swh.pazarapp.models.HomeModel;

import java.util.ArrayList;

public final class HomeViewModel extends ViewModel {

    /**
     * Unlike sliderMain, this public field is not final and can be reassigned.
     */
    public ArrayList<HomeModel> slider = new ArrayList<>();
    public final ArrayList<HomeModel> sliderMain = new ArrayList<>();

    public HomeViewModel()
    {

    }

    public final void filterHomeModels(ArrayList<HomeModel> models){

        // Clearing first means repeated calls replace the earlier results instead of appending to
        // them.
        slider.clear();
        sliderMain.clear();

        for (int i = 0; i < models.size(); i++) {
            // slider keeps models of types -2 through 2 in input order, and any other type is
            // dropped.
            if (models.get(i).getType() == -2
                    || models.get(i).getType() == -1
                    || models.get(i).getType() == 0
                    || models.get(i).getType() == 1
                    || models.get(i).getType() == 2
            ) {
                slider.add(models.get(i));
            }
        }

        // sliderMain holds every type 0 model before any type -1 model, so type 0 and -1 models land
        // in both lists. For types [-1, 0, 1, 0], slider is [-1, 0, 1, 0] and sliderMain is [0, 0, -1].
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getType() == 0) {
                sliderMain.add(models.get(i));
            }
        }

        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getType() == -1) {
                sliderMain.add(models.get(i));
            }
        }
    }
}
