/*
 * Launches the app with AppStart.launch and checks it reaches MainActivity with onboarding marked
 * as seen and a four-item bottom navigation whose first item is Home and last is Profile.
 */
package ist.swh.pazarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ist.swh.pazarapp.activities.MainActivity;

import utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesMainActivityWithFourTabs() {
        Activity activity = AppStart.launch();
        assertTrue(activity instanceof MainActivity);
        assertTrue("the first launch goes through the onboarding pages", SessionManager.isOnboardingSeen());
        Menu tabs = ((BottomNavigationView) activity.findViewById(R.id.main_tabs)).getMenu();
        // Items 0 and 3 are the two ends of the four tabs.
        assertEquals(4, tabs.size());
        assertEquals("Home", tabs.getItem(0).getTitle().toString());
        assertEquals("Profile", tabs.getItem(3).getTitle().toString());
    }
}
