package ist.swh.pazarapp.activities;

import base.HostActivity;

/**
 * Shows and edits one saved address (extra "array", an AddressModel).
 */
public class DetailsAddressActivity extends HostActivity {
}
