package im.crisp.client.internal.utils;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import im.crisp.client.Crisp;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Single shared player for audio messages. It holds one current item and one weakly held listener
 * at a time, and is meant to be used from the UI thread.
 */
public final class AudioPlayer {

    /**
     * Listener's callbacks are dispatched through {@link Crisp#runOnMainThread(Runnable)}.
     */
    public interface PlayerListener {
        void onPlay();

        void onProgress(long position);

        void onStop();

        void onComplete();

        void onPlayingChanged(boolean isPlaying);

        void onError();
    }

    /**
     * Replaced by getInstance when missing, or after release has cleared its player.
     */
    private static AudioPlayer INSTANCE = null;
    private static final int PROGRESS_INTERVAL_MS = 200;

    /**
     * One timer thread serves every progress task of this instance.
     */
    private final Timer progressTimer = new Timer();

    private SimpleExoPlayer player;
    private MediaItem currentItem;
    private WeakReference<PlayerListener> listenerRef;
    private TimerTask progressTask;

    private AudioPlayer(@NonNull Context context) {
        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(context);
        // A builder may only be used once
        player = builder.build();
        // playerListener is a field initializer, and Java runs it before this constructor body
        // even though it appears below, so it is not null here.
        player.addListener(playerListener);
    }

    /**
     * Only playback state and playing changes are acted on. Every other callback is ignored or
     * left to the default handling.
     */
    private final Player.EventListener playerListener = new Player.EventListener() {

        private void notifyPlayingChanged(@NonNull PlayerListener listener, boolean playing) {
            listener.onPlayingChanged(playing);
        }

        /**
         * Deprecated callback, not relevant to us.
         */
        @SuppressWarnings("deprecation")
        @Override
        @Deprecated
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

        /**
         * Timeline update is not relevant to us, it is left to the listener's default handling.
         *
         * @param timeline Passed on to the default handling
         * @param reason Passed on to the default handling
         */
        @SuppressWarnings("deprecation")
        @UiThread
        @Override
        public void onTimelineChanged(@NonNull Timeline timeline, int reason) {
            Player.EventListener.super.onTimelineChanged(timeline, reason);
        }

        /**
         * Media item update is not relevant to us, we only observe player's state.
         *
         * @param mediaItem Unused
         * @param reason Unused
         */
        @UiThread
        @Override
        public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {}

        /**
         * Deprecated callback, not relevant to us.
         */
        @SuppressWarnings("deprecation")
        @Override
        @Deprecated
        public void onTimelineChanged(@NonNull Timeline timeline, @Nullable Object manifest, int reason) {}

        /**
         * Tracks update is not relevant to us, we only observe player's state.
         *
         * @param trackGroups Unused
         * @param trackSelections Unused
         */
        @SuppressWarnings("deprecation")
        @UiThread
        @Override
        public void onTracksChanged(@NonNull TrackGroupArray trackGroups, @NonNull TrackSelectionArray trackSelections) {
        }

        /**
         * Loading update is not relevant to us, we only observe player's state.
         *
         * @param isLoading Unused
         */
        @SuppressWarnings("deprecation")
        @UiThread
        @Override
        @Deprecated
        public void onLoadingChanged(boolean isLoading) {
        }

        /**
         * Loading update is not relevant to us, we only observe player's state.
         *
         * @param isLoading Passed on to {@link #onLoadingChanged(boolean)}
         */
        @UiThread
        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            onLoadingChanged(isLoading);
        }

        /**
         * Static metadata update is not relevant to us, we only observe player's state.
         *
         * @param metadataList Unused
         */
        @UiThread
        @Override
        public void onStaticMetadataChanged(List metadataList) {}

        /**
         * Execute callback in {@link PlayerListener} (if {@link #listenerRef} has a valid reference).
         *
         * @param playbackState An integer that represents the current playing state.
         */
        @UiThread
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            // The listener is read once per event. If it has been collected, nothing is posted to
            // the UI thread.
            PlayerListener listener = getListener();
            Runnable runnable;
            switch (playbackState) {
                case Player.STATE_IDLE:
                    if (listener == null) {
                        return;
                    }
                    // Falling back to idle is reported to the listener as an error.
                    runnable = () -> listener.onError();
                    break;
                case Player.STATE_BUFFERING:
                    if (listener == null) {
                        return;
                    }
                    runnable = () -> listener.onStop();
                    break;
                case Player.STATE_READY:
                    if (listener == null) {
                        return;
                    }
                    runnable = () -> listener.onPlay();
                    break;
                case Player.STATE_ENDED:
                    // Progress stops and the player is paused and rewound even with no listener
                    // left. Only the completion callback depends on the listener.
                    if (progressTask != null) {
                        progressTask.cancel();
                    }
                    player.setPlayWhenReady(false);
                    // Back to the start of the current window, with an unset time
                    player.seekTo(player.getCurrentWindowIndex(), C.TIME_UNSET);
                    if (listener == null) {
                        return;
                    }
                    runnable = () -> listener.onComplete();
                    break;
                default:
                    return;
            }
            Crisp.runOnMainThread(runnable);
        }

        /**
         * Execute callback in {@link PlayerListener} (if {@link #listenerRef} has a valid reference).
         *
         * @param isPlaying Whether the player is playing.
         * @see #progressTimer
         * @see #progressTask
         */
        @UiThread
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // Without a listener no progress task is scheduled, so progress is reported only while
            // someone listens.
            PlayerListener listener = getListener();
            if (listener != null) {
                Crisp.runOnMainThread(() -> notifyPlayingChanged(listener, isPlaying));
                if (isPlaying) {
                    if (progressTask != null) {
                        progressTask = null;
                    }
                    progressTask = new TimerTask() {
                        private void reportProgress(@NonNull PlayerListener listener) {
                            // The position is read inside the posted runnable, so it runs on the
                            // UI thread, not on the timer thread; a report queued before release()
                            // finds no player and is dropped.
                            if (player != null) {
                                listener.onProgress(player.getCurrentPosition());
                            }
                        }

                        @Override
                        public void run() {
                            Crisp.runOnMainThread(() -> reportProgress(listener));
                        }
                    };
                    // The first report runs immediately, then one every 200 ms, about five per
                    // second while playing.
                    progressTimer.schedule(progressTask, 0, PROGRESS_INTERVAL_MS);
                } else if (progressTask != null) {
                    progressTask.cancel();
                }
            }
        }

        /**
         * Repeat mode change is not relevant to us.
         *
         * @param repeatMode Unused
         */
        @UiThread
        @Override
        public void onRepeatModeChanged(int repeatMode) {}

        /**
         * Shuffle mode change is not relevant to us.
         *
         * @param shuffleModeEnabled Unused
         */
        @UiThread
        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

        /**
         * Player errors are not handled here.
         *
         * @param error Unused
         */
        @UiThread
        @Override
        public void onPlayerError(ExoPlaybackException error) {}

        /**
         * Deprecated callback, not relevant to us.
         */
        @SuppressWarnings("deprecation")
        @Deprecated
        @UiThread
        @Override
        public void onSeekProcessed() {}

        /**
         * Playback parameters change is not relevant to us.
         *
         * @param playbackParameters Unused
         */
        @UiThread
        @Override
        public void onPlaybackParametersChanged(@NonNull PlaybackParameters playbackParameters) {}

        /**
         * Position discontinuity is not relevant to us.
         *
         * @param reason Unused
         */
        @UiThread
        @Override
        public void onPositionDiscontinuity(int reason) {}

        /**
         * Playback suppression change is not relevant to us.
         *
         * @param reason Unused
         */
        @Override
        public void onPlaybackSuppressionReasonChanged(int reason) {}

        /**
         * Play-when-ready change is not relevant to us.
         *
         * @param playWhenReady Unused
         * @param reason Unused
         */
        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

        /**
         * Experimental feature.
         *
         * @param enabled Unused
         */
        public void onExperimentalSleepingForOffloadChanged(boolean enabled) {}

        /**
         * Experimental feature.
         *
         * @param enabled Unused
         */
        public void onExperimentalOffloadSchedulingEnabledChanged(boolean enabled) {}

        /**
         * This listener method is not relevant to us.
         *
         * @param events Unused
         */
        @Override
        public void onEvents(@NonNull Player player, @NonNull Player.Events events) {}
    };

    /**
     * Start or resume playing a new player item only if needed.
     *
     * @param uri {@link Uri} of the audio resource to play.
     * @param listener The interested party in this AudioPlayer's changes, held weakly.
     */
    @UiThread
    public final void play(@NonNull Uri uri, PlayerListener listener) {
        // The same URI as the current item only resumes playback, or prepares it again after it
        // failed to idle. The listener passed in is then ignored and the earlier one stays.
        if (MediaItem.fromUri(uri).equals(currentItem)) {
            player.setPlayWhenReady(true);
            player.prepare();
        } else {
            // Stops and resets the current playback before switching item
            player.stop(true);
            // The listener is replaced only when the item changes, together with currentItem.
            listenerRef = new WeakReference<>(listener);
            currentItem = MediaItem.fromUri(uri);
            player.setMediaItem(currentItem);
            player.setPlayWhenReady(true);
            player.prepare();
        }
    }

    /**
     * Pauses playback if the given resource is the one currently set.
     *
     * @param uri {@link Uri} of the audio resource to pause.
     */
    @UiThread
    public final void pause(@NonNull Uri uri) {
        // A different URI is ignored, so a view can only pause the item it started.
        if (MediaItem.fromUri(uri).equals(currentItem)) {
            player.setPlayWhenReady(false);
        }
    }

    @UiThread
    public final void release() {
        if (progressTask != null) {
            progressTask.cancel();
        }
        progressTimer.cancel();
        player.removeListener(playerListener);
        player.release();
        // A null player marks this instance as released. Both getInstance overloads check for it.
        player = null;
    }

    /**
     * Creates the player lazily with the Crisp context, and again after a release.
     */
    public static AudioPlayer getInstance() {
        if (INSTANCE == null || INSTANCE.player == null) {
            INSTANCE = new AudioPlayer(Crisp.getContext());
        }
        return INSTANCE;
    }

    /**
     * The given context is used only when a new player has to be created. An existing instance is
     * returned unchanged.
     */
    public static AudioPlayer getInstance(@NonNull Context context) {
        if (INSTANCE == null || INSTANCE.player == null) {
            INSTANCE = new AudioPlayer(context);
        }
        return INSTANCE;
    }

    /**
     * Returns null when no listener was ever set or the listener has been collected.
     */
    private PlayerListener getListener() {
        if (listenerRef != null) {
            return listenerRef.get();
        }
        return null;
    }
}
