package ist.swh.pazarapp.activities;

import android.os.Bundle;

import base.HostActivity;
import ist.swh.pazarapp.R;

/** The settings screen (extra "is_deep_link": opened from a link rather than the profile). */
public class SettingsActivity extends HostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings_title);
    }
}
