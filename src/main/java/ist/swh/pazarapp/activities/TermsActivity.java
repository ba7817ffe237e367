package ist.swh.pazarapp.activities;

import base.HostActivity;

/** A legal text page. */
public class TermsActivity extends HostActivity {
}
