package ist.swh.pazarapp.activities;

import android.content.Intent;
import android.os.Bundle;

import base.HostActivity;
import im.crisp.client.Crisp;
import ist.swh.pazarapp.R;

/** The launcher: configures the support chat and opens the main screen. */
public class SplashActivity extends HostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Crisp.configure(getApplicationContext(), getString(R.string.crisp_website_id));
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
