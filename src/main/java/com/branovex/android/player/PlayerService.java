package com.branovex.android.player;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.utils.Log;

/**
 * Hosts a player controller while no view is attached. It owns at most one controller and one
 * notification handler at a time, both held in fields shared by every Binder.
 */
public class PlayerService extends Service {

    /**
     * Binder to expose methods to attach and detach player views.
     */
    public class Binder extends android.os.Binder {

        /**
         * Attaches a view and starts a foreground service with the specified notification. This call will attach the
         * provided player view to this service without releasing the player and thus keeping it alive.
         */
        public void attachView(@NonNull IPlayerView playerView, int notificationId, @NonNull Notification notification,
                               boolean fromUserInteraction, @Nullable NotificationHandler notificationHandler) {
            // The service takes the controller before the view drops it, so the service holds the
            // only reference when setPlayerController(null) runs below.
            attachAndStartForeground(playerView.getPlayerController(), notificationId, notification, notificationHandler);
            if (fromUserInteraction) {
                // With true, releasePlayer saves state and notifies listeners but does not release
                // the controller, so playback continues under the service.
                playerView.getLifecycleDelegate().releasePlayer(true);
            }
            // Unbinding clears the listener, view and surface from the controller but leaves it
            // running.
            playerView.setPlayerController(null);
        }

        /**
         * Detaches a player view from the player and releases the player if this is requested.
         */
        public void detachView(@NonNull IPlayerView playerView, boolean userReleased) {
            if (userReleased) {
                playerView.getLifecycleDelegate().releasePlayer(false);
            }
            playerView.setPlayerController(null);
        }

        /**
         * Stops this service and terminates playback.
         */
        public void stopService(boolean fromUserInteraction) {
            stopPlayback(fromUserInteraction);
        }

        /**
         * Reconnects a player view to the previously started background playback, if still running.
         *
         * Returns true if playback was running and the view has been successfully reconnected.
         */
        public boolean reconnect(@NonNull IPlayerView playerView) {
            // Captured before the field is cleared below, so the return value still reports
            // whether playback was running.
            boolean hadController = controller != null;
            if (controller != null) {
                Log.info(TAG, "Reconnecting to background player");
                playerView.setPlayerController(controller);
                controller.setVideoDisabled(false);
                // The view now owns the controller. Clearing the field keeps a later stopPlayback
                // from releasing it.
                controller = null;
            }

            if (hadController) {
                // Creates a video surface, which reaches the controller through the surface
                // callbacks.
                playerView.attach();
            }

            if (notificationHandler != null) {
                notificationHandler.release();
                notificationHandler = null;
            }
            // The service leaves the foreground and stops even when nothing was reconnected. The
            // notification is removed.
            stopForeground(true);
            stopSelf();
            return hadController;
        }

    }

    /**
     * Interface to handle the notifications from the background playback.
     */
    public interface NotificationHandler {

        /**
         * Called when an {@link Intent} from a button in the
         * background playback has been clicked.
         *
         * @param intent The intent to handle
         *
         * @return {@code true} if the playback should stop, {@code false} if it should continue.
         */
        boolean onIntent(@NonNull Intent intent);

        /**
         * Release this handler. Called when a player view reconnects to the service.
         */
        void release();

    }

    private static final String TAG = "PlayerService";

    @Nullable
    public NotificationHandler notificationHandler;
    public PlayerController controller;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.info(TAG, "Binding to player service");
        // Each bind gets a new Binder, but all of them act on this service's fields.
        return new Binder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.info(TAG, "Created PlayerService [" + hashCode() + "]");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.info(TAG, "Destroyed PlayerService [" + hashCode() + "]");
        // The notification is removed on destroy whatever stopPlayback decided earlier.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (notificationHandler != null) {
            // A true result means stop. The stop counts as user-initiated, so the notification is
            // removed.
            if (notificationHandler.onIntent(intent)) {
                // The notification handler has
                // initiated the stop of playback.
                stopPlayback(true);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Attaches the current player controller and starts a foreground service.
     *
     * @param controller          The player controller to attach
     * @param notificationId      The notification ID to use for the foreground service
     * @param notification        The notification to use for the foreground service
     * @param notificationHandler A handler for the intents coming from the notification.
     */
    public final void attachAndStartForeground(
            PlayerController controller, int notificationId, Notification notification,
            @Nullable NotificationHandler notificationHandler
    ) {
        // Fields are set before startService, so the onStartCommand that follows already sees the
        // handler.
        this.controller = controller;
        this.notificationHandler = notificationHandler;
        controller.setVideoDisabled(true);
        startService(new Intent(getApplicationContext(), PlayerService.class));
        startForeground(notificationId, notification);
    }

    /**
     * Stops playback.
     */
    public final void stopPlayback(boolean fromUserInteraction) {
        // Null after reconnect. Then only the foreground state and the service are stopped.
        if (controller != null) {
            controller.release();
            controller = null;
        }
        // The notification is removed only for a user-initiated stop. Otherwise it stays shown.
        stopForeground(fromUserInteraction);
        stopSelf();
    }

}
