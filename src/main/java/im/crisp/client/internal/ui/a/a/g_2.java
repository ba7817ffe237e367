/*
 * Click listener that, by mode, either forwards the click to a_2 or acts on a MainActivity popup.
 * For a popup it opens a link, a product's details or a category's products, chosen by the popup
 * type, and then hides the popup layout. The popup content is used as a URL or parsed as an
 * integer id.
 */
package im.crisp.client.internal.ui.a.a;

import app.util.AccountNavigator;

import android.view.View;

import ist.swh.pazarapp.activities.MainActivity;

import java.util.ArrayList;

public final class g_2 implements View.OnClickListener {

    /**
     * Holds an a_2 in mode 0 and a MainActivity in any other mode. A mismatch makes the cast fail.
     */
    public final   Object e;
    public final  int d;

    public g_2(Object activity, int mode) {
        this.d = mode;
        this.e = activity;
    }

    @Override public final void onClick(View view) {
        switch (d) {
            case 0:
                a_2.b((a_2) e, view);
                return;
             default:
                 // A popup type other than link, product or category opens nothing, but the popup
                 // is still hidden below.
                 if(((MainActivity)e).popup.getType().contentEquals("link")) {
                     ((MainActivity) e).accountNavigator.openUrl(((MainActivity)e), ((MainActivity)e).popup.getContent());

                 }
                 else if(((MainActivity)e).popup.getType().contentEquals("product")){

                     ((MainActivity)e).accountNavigator.openDetails(((MainActivity)e), Integer.parseInt(((MainActivity)e).popup.getContent()),false);

                 }
                 else if(((MainActivity)e).popup.getType().contentEquals("category")){
                     AccountNavigator navigator = AccountNavigator.getInstance();
                     ArrayList categories = new ArrayList<>();
                     for (int i = 0; i < ((MainActivity)e).sections.size(); i++) {
                         // Only sections of type -1 add categories, and all of them are merged
                         // into one list for the product screen.
                         if (((MainActivity)e).sections.get(i).getType() == -1) {
                             categories.addAll(((MainActivity)e).sections.get(i).getCategoriesArrayList());
                         }
                     }
                     // Integer.parseInt throws NumberFormatException on non-numeric content, here
                     // and for product, so the popup is then left visible.
                     navigator.openProducts(((MainActivity)e), categories, Integer.parseInt(((MainActivity)e).popup.getContent()), 0,false);

                 }

                 ((MainActivity)e).popupLayout.setVisibility(View.GONE);
        }
    }
}
