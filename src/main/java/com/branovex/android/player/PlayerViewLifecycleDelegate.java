package com.branovex.android.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.analytics.AnalyticsSession;
import com.branovex.android.adverts.AdLoader;
import com.branovex.android.subtitles.SubtitlesStyle;
import com.branovex.utils.Log;
import com.google.android.exoplayer2.AudioFocusCallback;
import com.google.android.exoplayer2.upstream.InternalSourceSelector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;

/**
 * Delegate for {@link com.branovex.android.player.IPlayerView} to handle application and activity lifecycle events
 * (release resources, resume playback, ...).
 */
@SuppressWarnings("unused")
public class PlayerViewLifecycleDelegate {

    /**
     * Listener for the lifecycle events of this delegate.
     */
    public interface LifecycleListener {

        /**
         * Called when the playback has been resumed.
         * This will be called as last operation in {@link PlayerViewLifecycleDelegate#resume()}.
         */
        void onResumed(@NonNull PlayerController playerController);

        /**
         * Called when the player controller is released.
         * This will be called as last operation in {@link PlayerViewLifecycleDelegate#releasePlayer(boolean)}.
         *
         * @param backgroundPlaying true if the player controller will keep playing in background
         */
        void onReleased(boolean backgroundPlaying);

        /**
         * Called when the delegate is destroyed.
         * This will be called in {@link PlayerViewLifecycleDelegate#release()} after the player controller is released.
         */
        void onDestroyed();

        /**
         * Called when the delegate is started.
         * This will be called as last operation in {@link PlayerViewLifecycleDelegate#start(Activity)}.
         */
        void onStarted();
    }

    /**
     * Describes which configuration properties we should regain when resuming the playback
     */
    public static final class ResumeConfiguration {

        public static final class Builder {

            @NonNull
            public ResumeConfiguration get() {
                return new ResumeConfiguration(this);
            }

            /**
             * Defaults: playback is not started on resume and trickplay is enabled.
             */
            public boolean startPlaying = false;
            public boolean trickplayEnabled = true;

        }

        /**
         * Values are copied, so later changes to the builder do not affect a built configuration.
         */
        public ResumeConfiguration(Builder baseBuilder) {
            startPlaying = baseBuilder.startPlaying;
            trickplayEnabled = baseBuilder.trickplayEnabled;
        }

        public final boolean startPlaying;
        public final boolean trickplayEnabled;

    }

    /**
     * The lifecycle listeners registered on this lifecycle delegate.
     */
    @Nullable
    public final Collection<LifecycleListener> listeners;

    /**
     * The current state of the resume configuration.
     */
    @NonNull
    public ResumeConfiguration resumeConfiguration;

    /**
     * The default resume configuration that will be used.
     */
    public static final ResumeConfiguration defaultResumeConfiguration = new ResumeConfiguration.Builder().get();

    @NonNull
    public final IPlayerView playerView;

    /**
     * When true, the player has been released.
     */
    public boolean released;

    //region Saved state

    /**
     * The saved state when the player has been released.
     */
    @Nullable
    public Bundle savedState;
    @Nullable
    public AdLoader adLoader;
    @Nullable
    public SSLSocketFactory sslSocketFactory;
    @Nullable
    public AnalyticsSession analyticsSession;
    @Nullable
    public ExternalSourceSelector externalSourceSelector;
    @Nullable
    public InternalSourceSelector.Factory internalSourceSelectorFactory;
    @Nullable
    public SubtitlesStyle subtitlesStyle;
    @Nullable
    public AudioFocusCallback audioFocusCallback;

    //endregion

    /**
     * Creates a new player view lifecycle delegate.
     */
    public PlayerViewLifecycleDelegate(@NonNull IPlayerView playerView) {
        // Throws NullPointerException with this message when playerView is null.
        Objects.requireNonNull(playerView, "NULL player view not permitted!");

        this.playerView = playerView;
        this.listeners = new ArrayList<>();
        // A shared default instance. Its fields are final, so sharing it is harmless.
        this.resumeConfiguration = defaultResumeConfiguration;
    }

    public final void keepScreenOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Registers a new lifecycle listener.
     *
     * @param listener the listener to register.
     */
    public void addLifecycleListener(@NonNull LifecycleListener listener) {
        listeners.add(listener);
    }

    /**
     * Call this to free resources when you destroy the activity that hosts the player view.
     */
    public void release() {
        // The player is released first, which saves state and captures the controller's objects.
        // Then the ad loader is freed and the references are dropped.
        this.releasePlayer(false);
        if (adLoader != null) {
            adLoader.release();
            adLoader = null;
        }

        externalSourceSelector = null;
        internalSourceSelectorFactory = null;
        sslSocketFactory = null;

        for (LifecycleListener lifecycleListener : listeners) {
            lifecycleListener.onDestroyed();
        }
        // Cleared so each listener gets onDestroyed only once. Later events reach only listeners
        // added after this.
        listeners.clear();
    }

    /**
     * Call this to release the current player.
     *
     * @param fromUserAction <code>true</code> if the playback continues in the background. The player controller is
     *                       then not released.
     */
    public void releasePlayer(boolean fromUserAction) {
        // Repeated calls do nothing until resume() or start() clears the flag.
        if (released) {
            return;
        }
        Log.info("PlayerLifecycle", "Release [background playback: " + fromUserAction + "]");
        released = true;
        // State is saved in both modes, including when playback continues in the background.
        saveState();

        // These objects are taken from the controller before it is released, so resume() can hand
        // them to the next controller. In background mode nothing is captured.
        if (!fromUserAction) {
            final PlayerController pc = playerView.getPlayerController();

            this.adLoader = pc.getAdLoader();
            this.externalSourceSelector = pc.getExternalSourceSelector();
            this.internalSourceSelectorFactory = pc.getSourceSelectorFactory();
            this.sslSocketFactory = pc.getSSLSocketFactory();
            this.analyticsSession = pc.getAnalyticsSession();
            this.audioFocusCallback = pc.getAudioFocusCallback();

            pc.release();
        }

        for (LifecycleListener lifecycleListener : listeners) {
            lifecycleListener.onReleased(fromUserAction);
        }
    }

    /**
     * Call this to resume playback.
     */
    public void resume() {
        Log.info("PlayerLifecycle", "Resume");
        released = false;
        // Without saved state, resume only clears the released flag, and listeners are not
        // notified.
        if (savedState != null) {
            final PlayerController pc = playerView.getPlayerController();

            // A controller that is still playing, such as one reconnected from the service, keeps
            // its current state and objects.
            if (pc.getPlayerState() != PlayerController.State.Idle) {
                // Do not re-set the saved state, this is already the current one
                // This can happen if the user chooses to reconnect with a service
            } else {
                pc.setAdLoader(adLoader);
                pc.setExternalSourceSelector(externalSourceSelector);
                pc.setSourceSelectorFactory(internalSourceSelectorFactory);
                pc.setSSLSocketFactory(sslSocketFactory);
                // Only the analytics session is skipped when null. The other captured values are set
                // even when null.
                if (analyticsSession != null) {
                    pc.setAnalyticsSession(analyticsSession);
                }
                pc.setAudioFocusCallback(audioFocusCallback);
                pc.setSubtitlesStyle(subtitlesStyle);
                try {
                    pc.restoreState(savedState);
                } catch (Exception e) {
                    Log.error("PlayerLifecycle", "Unable to resume playback: " + e.getMessage(), e);
                } finally {
                    // Cleared even when restoring throws, so a failed state is not restored again.
                    savedState = null;
                }
            }
            // Listeners are notified even when restoring failed or was skipped.
            for (LifecycleListener lifecycleListener : listeners) {
                lifecycleListener.onResumed(pc);
            }
        }
    }

    /**
     * Saves the current state of the player controller.
     *
     * @return the player controller.
     */
    @NonNull
    public final PlayerController saveState() {
        Log.info("PlayerLifecycle", "Saving player state");

        final Bundle bundle = new Bundle();

        final PlayerController playerController = playerView.getPlayerController();
        // savedState is replaced only when the controller reports success. Otherwise the earlier
        // bundle, if any, stays.
        if (playerController.saveState(bundle)) {
            this.savedState = bundle;
        }
        if (!resumeConfiguration.trickplayEnabled) {
            bundle.putBoolean("INTENT_TRICKPLAY_ENABLED", false);
        }
        if (resumeConfiguration.startPlaying) {
            bundle.putBoolean("INTENT_START_PLAYING", false);
        }
        // Captured every time but applied only when state is restored.
        subtitlesStyle = playerController.getSubtitlesStyle();
        return playerController;
    }

    /**
     * Call this when your activity is started. This keeps the screen on
     * and notifies the lifecycle listeners.
     *
     * @param activity The parent activity of the player controller view.
     */
    public void start(@NonNull Activity activity) {
        Log.info("PlayerLifecycle", "Start");
        released = false;
        // The flag is added to the activity window and is not cleared by this class.
        keepScreenOn(activity);
        for (LifecycleListener lifecycleListener : listeners) {
            lifecycleListener.onStarted();
        }
    }

}
