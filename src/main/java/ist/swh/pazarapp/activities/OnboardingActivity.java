/*
 * Shows the intro pages in a pager, built from three parallel string arrays: animations, titles
 * and descriptions. The page indicator's count is the number of titles. The page listener receives
 * this activity, whose public indicator and button fields it can reach.
 */
package ist.swh.pazarapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.rd.PageIndicatorView;

import app.ui.recycler.IntroAdapter;
import base.HostActivity;
import ist.swh.pazarapp.R;
import listeners.OnboardingPageListener;
import utils.SessionManager;

/** The intro pages; the last one shows the start button, which opens the main screen. */
public class OnboardingActivity extends HostActivity {
    public PageIndicatorView pageIndicator;
    public View startButton;
    public String[] pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        pages = getResources().getStringArray(R.array.onboarding_titles);
        pageIndicator = findViewById(R.id.onboarding_page_indicator);
        startButton = findViewById(R.id.onboarding_start_button);
        pageIndicator.setCount(pages.length);
        ViewPager2 pager = findViewById(R.id.onboarding_pager);
        pager.setAdapter(new IntroAdapter(getResources().getStringArray(R.array.onboarding_animations), pages,
                getResources().getStringArray(R.array.onboarding_descriptions)));
        pager.registerOnPageChangeCallback(new OnboardingPageListener(this));
        startButton.setOnClickListener(view -> {
            // The flag is saved before leaving, so SplashActivity.openMain picks MainActivity
            // rather than these pages on later launches.
            SessionManager.setOnboardingSeen();
            startActivity(new Intent(this, MainActivity.class));
            // Finished so that Back from the main screen does not return to the intro.
            finish();
        });
    }
}
