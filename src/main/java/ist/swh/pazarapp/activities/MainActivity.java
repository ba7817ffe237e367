package ist.swh.pazarapp.activities;

import android.os.Bundle;

import base.HostActivity;
import ist.swh.pazarapp.R;

/** The home of the app's four tabs: home, cart, wishlist and profile. */
public class MainActivity extends HostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
