package app.fragments;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** The home tab (written in full by the home screens' work); here the address line SingleArgRunnable hides. */
public class HomeFragment extends Fragment {
    public TextView addressTextView;
}
