/*
 * Offers English and Turkish, stores the choice in the session and rebuilds the host activity,
 * whose onCreate then applies the stored locale.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.BaseDialogFragment;
import ist.swh.pazarapp.R;
import utils.SessionManager;

/** Picks the app's language ("en" or "tr"): stored in the session; the rebuilt screen applies it (HostActivity). */
public class LanguageDialog extends BaseDialogFragment implements View.OnClickListener {
    View englishView, turkishView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language, container, false);
        englishView = view.findViewById(R.id.language_english_text_view);
        turkishView = view.findViewById(R.id.language_turkish_text_view);
        englishView.setOnClickListener(this);
        turkishView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Any clicked view other than the Turkish row counts as English.
        String language = view == turkishView ? "tr" : "en";
        dismiss();
        // Picking the language already stored only closes the dialog and skips the rebuild.
        if (language.equals(SessionManager.getLanguage())) return;
        SessionManager.setLanguage(language);
        getHostActivity().recreate();
    }
}
