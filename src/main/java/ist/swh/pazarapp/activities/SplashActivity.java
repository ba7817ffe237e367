package ist.swh.pazarapp.activities;

import android.content.Intent;
import android.os.Bundle;

import base.HostActivity;

/** The launcher: opens the main screen. */
public class SplashActivity extends HostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
