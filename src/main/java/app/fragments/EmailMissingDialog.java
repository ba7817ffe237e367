package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.BaseDialogFragment;
import ist.swh.pazarapp.R;

/** Tells the user that a card can only be saved once the account has an email address. */
public class EmailMissingDialog extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_missing, container, false);
        // The OK text only closes the dialog. Nothing else happens here, so anything further is up
        // to the caller.
        view.findViewById(R.id.email_missing_ok_text_view).setOnClickListener(v -> dismiss());
        return view;
    }
}
