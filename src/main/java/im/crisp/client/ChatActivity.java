/*
 * Hosts the chat screen. onCreate requires Crisp.configure to have run first, then initializes
 * Crisp, applies the theme and layout, and adds a ChatFragment. Networking runs between onStart
 * and onStop, and Crisp.release is called on destroy. After every resume the activity registers
 * itself with ActivityTracker. System UI layout flags are reapplied on resume and on each window
 * focus change.
 */
package im.crisp.client;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransaction;

import im.crisp.client.internal.network.NetworkManager;
import im.crisp.client.internal.ui.fragment.ChatFragment;
import im.crisp.client.internal.utils.ActivityTracker;
import im.crisp.client.internal.utils.ThemeManager;

public final class ChatActivity extends AppCompatActivity {

    /**
     * Instantiate the chat fragment and commit it.
     */
    private void addChatFragment() {
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        final ChatFragment fragment = new ChatFragment();

        fragmentTransaction.add(R.id.crisp_fragment_chat_placeholder, fragment, null);

        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checked before initialization, theme or layout, so an unconfigured SDK throws at
        // creation.
        if (Crisp.getConfiguration() == null) {
            throw new AssertionError(
                    "Crisp ChatBox SDK has not been configured yet. Please make sure to call Crisp.configure(String websiteID) first!");
        }

        Crisp.initialize(getApplicationContext());

        final int defaultTheme = ThemeManager.getTheme();

        // The theme must be set before setContentView so that the inflated layout uses its
        // attributes.
        setTheme(defaultTheme);

        setContentView(R.layout.crisp_activity_chat);

        FrameLayout contentView = findViewById(R.id.crisp_content_chat);
        // Applies the left, right and bottom insets as padding and passes only the top inset on
        ViewCompat.setOnApplyWindowInsetsListener(contentView, (v, inset) -> {
            contentView.setPadding(inset.getSystemWindowInsetLeft(), 0, inset.getSystemWindowInsetRight(), inset.getSystemWindowInsetBottom());
            return inset.replaceSystemWindowInsets(0, inset.getSystemWindowInsetTop(), 0, 0);
        });

        // On recreation the fragment manager restores the existing fragment, so adding one here
        // would put a second ChatFragment in the placeholder.
        if (savedInstanceState == null) {
            addChatFragment();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Crisp.release();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        ActivityTracker.getInstance().setActivity(this);
    }

    private void hideSystemBars() {
        final View decorView = getWindow().getDecorView();

        // These flags let the content lay out behind the system bars; the insets listener in
        // onCreate supplies the matching padding.
        final int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void onResume() {
        super.onResume();

        hideSystemBars();
    }

    @Override
    public void onStart() {
        super.onStart();

        NetworkManager.start(getApplicationContext());
    }

    @Override
    public void onStop() {
        NetworkManager.stop(getApplicationContext());

        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        // Runs whether focus is gained or lost, because hasFocus is not checked.
        hideSystemBars();
    }
}
