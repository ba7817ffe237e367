/*
 * Dialog that lists update options in a RecyclerView and hands the tapped one to a caller-supplied
 * listener before closing. Callers open it with showUpdateOptions, which stores the options and
 * listener. onCreateView builds the adapter from options and onCardClick forwards to listener, so
 * both must be set by the time the view is created and a card is tapped.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import layouts.ChildViewBinding;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewFinder;
import app.ui.recycler.UpdateOptionAdapter;
import listener.CardClickListener;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.UpdateOptionModel;
import base.BaseDialogFragment;

import java.util.List;

public class UpdateOptionDialog extends BaseDialogFragment implements CardClickListener {
    public List<UpdateOptionModel> options;
    public ChildViewBinding binding;
    public CardClickListener listener;

    @Override
    public void onCardClick(Object option) {
        // Clicks carrying anything other than an UpdateOptionModel are ignored and the dialog
        // stays open.
        if (option instanceof UpdateOptionModel) {
            (listener).onCardClick(option);
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkout_update_options, container, false);
        View optionsList = ViewFinder.findViewInChildren(view, R.id.options_list_recycler);
        // A layout without the recycler fails fast, with the view's resource name in the message.
        if (optionsList == null) {
            String resourceName = view.getResources().getResourceName(R.id.options_list_recycler);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            binding = new ChildViewBinding(view, optionsList, 9);
            UpdateOptionAdapter adapter = new UpdateOptionAdapter(this, options);
            ((RecyclerView) binding.child).setAdapter(adapter);
            return binding.root;
        }
    }

    public final void showUpdateOptions(FragmentManager manager, List<UpdateOptionModel> updateOptions, CardClickListener listener) {
        super.show(manager, "");
        this.options = updateOptions;
        this.listener = listener;
    }
}
