package app.slider;

import android.os.Handler;
import android.os.Looper;

import app.task.SliderTask;

/**
 * The home slider's timer: the rows post tickRunnable after 6000 ms, and a tick moves the slider
 * through the current slideTask.
 */
public final class SliderAutoScroller {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SliderTask slideTask;
    /**
     * Posted through the main-looper handler, so a tick runs on the UI thread. Without a
     * slideTask, it does nothing.
     */
    public final Runnable tickRunnable = () -> {
        if (slideTask != null) slideTask.run();
    };
}
