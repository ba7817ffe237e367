package ist.swh.pazarapp.activities;

import base.HostActivity;

/** The products of each brand. */
public class BrandsProductsActivity extends HostActivity {
}
