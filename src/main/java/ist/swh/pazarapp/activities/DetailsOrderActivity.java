package ist.swh.pazarapp.activities;

import base.HostActivity;

/**
 * Shows one order (extra "order_id", the order's id as a String).
 */
public class DetailsOrderActivity extends HostActivity {
}
