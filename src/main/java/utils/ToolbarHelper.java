package utils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/** Puts a screen's title on its action bar, with the up arrow unless the screen is a root one. */
public final class ToolbarHelper {
    public final AppCompatActivity activity;
    public final boolean isRoot;
    public String title;

    public ToolbarHelper(AppCompatActivity activity, boolean isRoot) {
        this.activity = activity;
        this.isRoot = isRoot;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * setTitle must come before this call, because a later setTitle never reaches the bar. Without
     * an action bar nothing happens.
     */
    public void setup() {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(!isRoot);
        }
    }
}
