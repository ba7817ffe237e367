/*
 * Routes the launch. After the Crisp chat is configured, a signed-out user goes straight on. For a
 * signed-in user, a single background thread checks the local database for a current address.
 * Without one, the "addresses" endpoint is asked, and its first entry goes to a DualArgRunnable of
 * kind 5 before the main screen opens.
 */
package ist.swh.pazarapp.activities;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.task.DualArgRunnable;
import base.HostActivity;
import im.crisp.client.Crisp;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.AddressModel;
import listeners.ApiCallback;
import network.LoadingHelper;
import utils.SessionManager;

/** The launcher: configures the support chat, makes sure a signed-in user has a current address, then opens the main screen. */
public class SplashActivity extends HostActivity implements ApiCallback {
    /**
     * One thread runs tasks in submission order, so the address task finishes before the openMain
     * task queued after it.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Crisp.configure(getApplicationContext(), getString(R.string.crisp_website_id));
        if (!SessionManager.isLoggedIn()) {
            openMain();
            return;
        }
        executor.execute(() -> {
            // The database is read on the executor thread, off the main thread; the result goes
            // back to the UI thread before any screen is started.
            boolean hasCurrent = database.addressDao().getCurrent() != null;
            runOnUiThread(() -> {
                if (hasCurrent) {
                    openMain();
                } else {
                    LoadingHelper loadingHelper = new LoadingHelper(this, this, null);
                    loadingHelper.setEndpoint("addresses", 1);
                    loadingHelper.returnErrors = true;
                    loadingHelper.execute();
                }
            });
        });
    }

    /** The user's addresses: the first becomes the current one. */
    @Override
    public void onResponse(int requestId, int statusCode, JSONObject body) {
        JSONArray addresses = body.optJSONArray("addresses");
        if (statusCode == 200 && addresses != null && addresses.length() > 0) {
            AddressModel first = new Gson().fromJson(addresses.optJSONObject(0).toString(), AddressModel.class);
            executor.execute(new DualArgRunnable(this, first, 5));
        }
        // Queued behind the address task and run whatever the status, so a failed or empty answer
        // still moves on to the main screen.
        executor.execute(() -> runOnUiThread(this::openMain));
    }

    /** The main screen, after the onboarding pages on the first launch. */
    void openMain() {
        startActivity(new Intent(this, SessionManager.isOnboardingSeen() ? MainActivity.class : OnboardingActivity.class));
        // Both routes finish this screen, so Back does not return to the splash.
        finish();
    }
}
