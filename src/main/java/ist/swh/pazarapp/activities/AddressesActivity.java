package ist.swh.pazarapp.activities;

import base.HostActivity;

/** The saved addresses. */
public class AddressesActivity extends HostActivity {
}
