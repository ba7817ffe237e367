package ist.swh.pazarapp.activities;

import base.HostActivity;

/** Opened from the profile; the orders and wallet screens fill it in. */
public class SavedCreditsActivity extends HostActivity {
}
