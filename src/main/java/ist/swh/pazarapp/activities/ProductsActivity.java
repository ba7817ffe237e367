package ist.swh.pazarapp.activities;

import base.HostActivity;

/** The products of each category. */
public class ProductsActivity extends HostActivity {
}
