package ist.swh.pazarapp.activities;

import base.HostActivity;

/** The order list. */
public class OrdersActivity extends HostActivity {
}
