/*
 * Asks the user to confirm deleting their account, sends the deletion request, and once the
 * repository reports a result, clears the session and restarts the app at the splash screen.
 * onCreateView wires two observers on the AuthViewModel: one on the repository's deleteResult,
 * which calls navigateToSplash, and one on the loading state, which calls setLoading. onClick
 * builds the request itself and gives DeleteAccountCallback that same repository, so the result
 * the callback produces reaches the observer.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.activities.SplashActivity;

import repositories.AuthRepository;
import app.auth.DeleteAccountCallback;
import base.BaseDialogFragment;
import app.bindings.DeleteAccountBinding;
import app.util.ViewFinder;
import logging.Logger;
import network.ApiRequest;
import app.util.AppUtils;
import utils.SessionManager;
import app.viewmodel.AuthViewModel;

public class DeleteAccountDialog extends BaseDialogFragment implements View.OnClickListener {
    public AuthViewModel viewModel;
    public DeleteAccountBinding binding;
    public AppCompatTextView confirmTextView;
    public AppCompatTextView cancelTextView;

    //region Overrides
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delete, container, false);
        int missingId = R.id.cancel_text_view;
        AppCompatTextView cancelView = (AppCompatTextView) ViewFinder.findViewInChildren(view, R.id.cancel_text_view);
        if (cancelView != null) {
            missingId = R.id.confirm_loading_view;
            CircularProgressIndicator loadingView = (CircularProgressIndicator) ViewFinder.findViewInChildren(view, R.id.confirm_loading_view);
            if (loadingView != null) {
                missingId = R.id.confirm_text_view;
                AppCompatTextView confirmView = (AppCompatTextView) ViewFinder.findViewInChildren(view, R.id.confirm_text_view);
                if (confirmView != null) {
                    binding = new DeleteAccountBinding((LinearLayoutCompat) view, cancelView, loadingView, confirmView, 2);
                    viewModel = new ViewModelProvider(this).get(AuthViewModel.class);
                    confirmTextView = (AppCompatTextView) binding.confirmTextView;
                    cancelTextView = (AppCompatTextView) binding.cancelTextView;
                    confirmTextView.setOnClickListener(this);
                    cancelTextView.setOnClickListener(this);
                    // The dialog is not cancelable, so back or an outside tap cannot close it;
                    // only the cancel button or a completed deletion does.
                    setCancelable(false);

                    // The response value is ignored, so any emission on deleteResult ends the
                    // session. Both observers are tied to the view lifecycle and stop when the
                    // view is destroyed.
                    viewModel.repository.deleteResult.observe(getViewLifecycleOwner(), response -> navigateToSplash());

                    viewModel.getLoadingState().observe(getViewLifecycleOwner(), isLoading -> setLoading(isLoading));
                    return binding.getRoot();
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onClick(View view) {
        if (view == confirmTextView) {
            // Loading is shown at once rather than waiting for the view model, and setLoading also
            // drops the confirm click listener, so a second tap cannot send a duplicate request.
            setLoading(true);
            AuthRepository repository = viewModel.repository;
            String url = String.format("%s%s", ApiRequest.BASE_URL, "delete_account");
            Logger.tag(String.format("%sUrl", "AuthRepository ")).debug(url);
            ApiRequest.Builder builder = new ApiRequest.Builder<>(url);
            // The request is authorized with the stored session token, sent as a bearer token.
            builder.addHeader("Authorization", String.format("Bearer %s", SessionManager.getToken()));
            new ApiRequest<>(builder).send(new DeleteAccountCallback(repository));
        } else if (view == cancelTextView) {
            dismiss();
        }
    }
    //endregion

    //region Utils
    public final void setLoading(boolean loading) {
        ((CircularProgressIndicator) binding.loadingIndicator).setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
        confirmTextView.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        // The listener is restored only when loading turns off, which is what blocks repeated
        // submissions in between.
        confirmTextView.setOnClickListener(loading ? null : this);
    }

    public final void navigateToSplash() {
        // The dialog is dismissed before the session is cleared and the host finished.
        dismiss();
        AppUtils.clearSession(getHostActivity());
        Intent intent = new Intent(getHostActivity(), SplashActivity.class);
        // NEW_TASK with CLEAR_TASK discards the existing activity stack, so the splash screen
        // starts a fresh task and back cannot return to earlier screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getHostActivity().startActivity(intent);
        getHostActivity().finish();
    }
    //endregion
}
