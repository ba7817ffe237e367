package base;

import androidx.appcompat.app.AppCompatActivity;

/** The app's base activity: every screen extends it to share the app's helpers. */
public class HostActivity extends AppCompatActivity {
}
