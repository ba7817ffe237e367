package network;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import base.HostActivity;
import ist.swh.pazarapp.R;
import listeners.ApiCallback;
import utils.SessionManager;

/**
 * Loads a screen's data from the shop API: a form POST to the API base plus the endpoint, off the main
 * thread, with the progress, empty and error views laid over the given root (a FrameLayout); the answer
 * goes to the callback on the main thread. Usage: setEndpoint, then params and flags, then execute.
 */
public class LoadingHelper {
    public final HostActivity activity;
    public final ApiCallback callback;
    public final View root;

    /**
     * setEndpoint replaces this map unless useParams was set before it.
     */
    public HashMap<String, String> params = new HashMap<>();
    /** Sends the user's token (it is also sent whenever the session holds one). */
    public boolean authorized;
    /** The progress covers the screen and catches touches. */
    public boolean blockUi;
    /** Shows progress at all. */
    public boolean showProgress = true;
    /** Failed answers (no connection, 5xx) go to the callback too, instead of the error view. */
    public boolean returnErrors;
    /** A new request replaces one in flight; otherwise a request made while one is in flight is dropped. */
    public boolean forceLoad;
    /** Shows the progress even though data is already shown. */
    public boolean refreshing;
    /**
     * Like refreshing, this lets progress show over data already shown.
     */
    public boolean showLoader;
    /** The progress leaves the content visible under it. */
    public boolean keepContent;
    /** The params stay for the next request. */
    public boolean useParams;
    /** The screen already shows data: progress and errors then stay out of its way. */
    public boolean hasData;

    String endpoint;
    int requestId;
    private int generation;
    private boolean busy;
    private View progressView;
    private TextView emptyView;
    private TextView errorView;

    public LoadingHelper(HostActivity activity, ApiCallback callback, View root) {
        this.activity = activity;
        this.callback = callback;
        this.root = root;
        // The session has to be ready before execute reads the login state and the token.
        SessionManager.init(activity);
    }

    /** Starts a new request to the endpoint; the answer carries requestId. */
    public void setEndpoint(String endpoint, int requestId) {
        this.endpoint = endpoint;
        this.requestId = requestId;
        // useParams is read before the next line clears it, so it carries the params into one
        // request only. All flags reset here, so set them after setEndpoint.
        if (!useParams) params = new HashMap<>();
        authorized = blockUi = returnErrors = forceLoad = refreshing = showLoader = keepContent = useParams = false;
        showProgress = true;
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    /** Drops the request in flight and clears the loading views. */
    public void prepare() {
        cancel();
        clear();
    }

    public void execute() {
        // Without forceLoad, an execute made while busy is ignored, along with its endpoint and
        // flags.
        if (busy && !forceLoad) return;
        // The generation tags this call; after a newer execute or a cancel, its answer no longer
        // matches and is dropped.
        final int call = ++generation;
        busy = true;
        clear();
        if (showProgress && (!hasData || blockUi || refreshing || showLoader)) showLoading();
        final Map<String, String> headers = new HashMap<>();
        if (authorized || SessionManager.isLoggedIn()) {
            // A logged-in session always sends its token, even when authorized is false.
            headers.put("Authorization", String.format("Bearer %s", SessionManager.getToken()));
        }
        // These values are captured now, so a later setEndpoint or flag change cannot alter this
        // call or where its answer goes.
        final String url = ApiRequest.BASE_URL + endpoint;
        final Map<String, String> form = new HashMap<>(params);
        final int id = requestId;
        final boolean errorsToCaller = returnErrors;
        ApiRequest.EXECUTOR.execute(() -> {
            ApiRequest.Response response = ApiRequest.post(url, headers, form);
            new Handler(Looper.getMainLooper()).post(() -> {
                // generation and busy are read here on the main thread; the check holds only if
                // execute and cancel also run there.
                if (call != generation) return;
                busy = false;
                hideLoading();
                // Only 0 (no answer) and 5xx count as failures; 4xx answers go to the callback.
                if ((response.status == 0 || response.status >= 500) && !errorsToCaller) {
                    showError();
                } else {
                    callback.onResponse(id, response.status, response.body);
                }
            });
        });
    }

    /** Drops the answer of the request in flight. */
    public void cancel() {
        // The request itself keeps running; only its answer is ignored.
        generation++;
        busy = false;
        hideLoading();
    }

    /** Hides the empty and error views. */
    public void clear() {
        if (emptyView != null) emptyView.setVisibility(View.GONE);
        if (errorView != null) errorView.setVisibility(View.GONE);
    }

    public void showLoading() {
        if (progressView == null) {
            FrameLayout overlay = new FrameLayout(activity);
            ProgressBar bar = new ProgressBar(activity);
            overlay.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            progressView = add(overlay);
        }
        // Blocking progress stays opaque even when keepContent is set.
        progressView.setBackgroundColor(keepContent && !blockUi ? Color.TRANSPARENT : Color.WHITE);
        // A clickable overlay catches touches, so the views beneath it get none.
        progressView.setClickable(blockUi);
        progressView.setVisibility(View.VISIBLE);
        progressView.bringToFront();
    }

    public void hideLoading() {
        if (progressView != null) progressView.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        if (emptyView == null) emptyView = (TextView) add(message(R.string.loading_empty));
        emptyView.setVisibility(View.VISIBLE);
        emptyView.bringToFront();
    }

    void showError() {
        // When data is shown, a toast is used instead of the full-screen error, so the data stays
        // visible.
        if (hasData) {
            Toast.makeText(activity, R.string.loading_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (errorView == null) {
            errorView = (TextView) add(message(R.string.loading_error));
            // A retry uses the helper's current endpoint, params and flags, which may have changed
            // since the failed call.
            errorView.setOnClickListener(v -> execute());
        }
        errorView.setVisibility(View.VISIBLE);
        errorView.bringToFront();
    }

    private TextView message(int text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        return view;
    }

    private View add(View view) {
        // With a root that is not a ViewGroup, the view is created but never attached, so showing
        // it has no visible effect.
        if (root instanceof ViewGroup) {
            ((ViewGroup) root).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }
}
