package ist.swh.pazarapp.activities;

import base.HostActivity;

/** Product search. */
public class SearchActivity extends HostActivity {
}
