/*
 * Confirms logout, sends the request with the session's bearer token and reacts to the status
 * code. A 200 answer clears the session and restarts from the splash screen; 401 shows no message;
 * any other code shows an error. Every answer then sets status, whose observer is bound to the
 * view's lifecycle.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.task.SharedCallback;
import base.BaseDialogFragment;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.activities.SplashActivity;
import network.ApiRequest;
import observable.ObservableValue;
import app.util.AccountNavigator;
import app.util.AppUtils;
import utils.SessionManager;

/**
 * Asks before logging out; the shop ends the session, then the app forgets it and starts over from
 * the splash screen. The answer's status goes to an observer that ends the progress.
 */
public class LogoutDialog extends BaseDialogFragment implements View.OnClickListener {
    public final ObservableValue<Integer> status = new ObservableValue<>();
    View confirmView, cancelView, progressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_logout, container, false);
        confirmView = view.findViewById(R.id.logout_confirm_text_view);
        cancelView = view.findViewById(R.id.logout_cancel_text_view);
        progressView = view.findViewById(R.id.logout_progress);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // Bound to the view lifecycle, so the observer stops when the dialog's view is destroyed.
        status.observe(getViewLifecycleOwner(), new SharedCallback(this, 0));
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == cancelView) {
            dismiss();
            return;
        }
        // Shown before the request, so the confirm button is hidden and disabled while the request
        // runs.
        showProgress(true);
        ApiRequest.Builder<Object> builder = new ApiRequest.Builder<>(ApiRequest.BASE_URL + "logout");
        builder.addHeader("Authorization", String.format("Bearer %s", SessionManager.getToken()));
        new ApiRequest<>(builder).send((statusCode, body) -> {
            if (statusCode == 200) {
                handleUnauthorized();
            } else if (statusCode != 401) {
                AccountNavigator.showErrorMessage(getHostActivity(), getString(R.string.logout_failed));
            }
            status.setValue(statusCode);
        });
    }

    public void showProgress(boolean show) {
        progressView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        // INVISIBLE rather than GONE keeps the confirm button's space, so the layout doesn't shift
        // while the progress shows.
        confirmView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        confirmView.setEnabled(!show);
    }

    /** The shop no longer holds the session: it is cleared here and the app starts over. */
    public void handleUnauthorized() {
        // The answer may arrive after the dialog has left its activity; then there is nothing to
        // restart.
        if (getHostActivity() == null) return;
        dismiss();
        AppUtils.clearSession(getHostActivity());
        Intent intent = new Intent(getHostActivity(), SplashActivity.class);
        // Starting the splash in a new, cleared task drops the logged-in screens, so Back can't
        // return to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getHostActivity().startActivity(intent);
        getHostActivity().finish();
    }
}
