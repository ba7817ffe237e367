package ist.swh.pazarapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ist.swh.pazarapp.activities.OnboardingActivity;
import network.ApiRequest;
import shop.ShopServer;

/**
 * The start: runs the app under Robolectric with the shop API stand-in on loopback, from the manifest's
 * launcher activity, follows the screens it opens, prints the visible texts of the screen it reaches and writes target/start.png. Not a test: run it
 * with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    /**
     * Shared by every test in the JVM and started only on the first call.
     */
    private static ShopServer shop;

    /** The shop API stand-in on loopback (started once), with the app's API and uploads bases pointed at it. */
    public static ShopServer shop() {
        if (shop == null) shop = ShopServer.start();
        // The bases are set on every call, not only when the server is first started.
        ApiRequest.BASE_URL = shop.baseUrl();
        ApiRequest.UPLOADS_URL = shop.image("");
        return shop;
    }

    /** Starts the launcher activity and each activity it opens in turn; returns the last one. */
    public static Activity launch() {
        shop();
        // Robolectric doesn't create the content providers the manifest declares; Picasso starts from its own.
        Robolectric.setupContentProvider(PicassoProvider.class, "ist.swh.pazarapp.com.squareup.picasso");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        // Follows one started intent per activity. The loop ends when no further start is queued.
        while (intent != null) {
            String name = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).activityInfo.name;
            try {
                // Builds from the started intent so its extras reach the new activity.
                activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                        .setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (activity instanceof OnboardingActivity) {
                // the first launch shows the onboarding pages: go on through its start button
                ((OnboardingActivity) activity).startButton.performClick();
            }
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return activity;
    }

    static void collectTexts(View view, StringBuilder out) {
        // Hidden views are skipped along with all their children. Empty texts are not printed, and
        // the order is depth-first.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        // The home tab opens under the shop's popup: close it to see the home rows.
        View popupClose = activity.findViewById(R.id.main_popup_close_text_view);
        if (popupClose != null && popupClose.isShown()) {
            System.out.println("Popup shown; closing it.");
            popupClose.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Images arrive from the stand-in on the image loaders' threads, delivered in batches after
        // a delay on the app's clock: give them a moment and move the clock on.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen " + activity.getClass().getSimpleName() + ":\n" + texts);
        // The size comes from the layout of the w411dp-h891dp screen. A zero width or height would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. If target/ is missing, opening
        // the stream throws.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + png.getAbsolutePath());
    }
}
