/*
 * Shows the support layout under its title and does nothing else.
 */
package ist.swh.pazarapp.activities;

import android.os.Bundle;

import base.HostActivity;
import ist.swh.pazarapp.R;

/** The support screen. */
public class SupportActivity extends HostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        setTitle(R.string.support_title);
    }
}
