package ist.swh.pazarapp.activities;

import base.HostActivity;

/** A product's details. */
public class DetailsActivity extends HostActivity {
}
