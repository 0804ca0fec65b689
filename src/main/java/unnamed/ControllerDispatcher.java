package unnamed;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.branovex.android.player.CatchupConfiguration;
import com.branovex.android.player.LiveConfiguration;
import com.branovex.android.player.PlayerController;
import com.google.android.exoplayer2.Player;

/**
 * Keeps a live playback near the live edge as the catch-up configuration of the controller's live
 * configuration says. The distance to the edge is the time to the end of the media (MEDIA_END) or
 * the buffered time ahead (BUFFER_AHEAD). SPEED plays at speedCoefficient from the moment the
 * distance exceeds the upper threshold until it is back under the lower one; SEEK jumps back to
 * the live position once the upper threshold is exceeded, and so does SPEED beyond the fallback
 * threshold. Checked on every timeline change and then once a second while the playback is live;
 * trickplay suspends it.
 */
public final class ControllerDispatcher implements Runnable {

    public static final long CHECK_INTERVAL_MS = 1000L;

    @NonNull
    public final PlayerController controller;
    @NonNull
    public final Handler handler;
    public boolean speedingUp;

    public ControllerDispatcher(@NonNull PlayerController controller, @NonNull Handler handler) {
        this.controller = controller;
        this.handler = handler;
    }

    public void onTimelineChanged() {
        handler.removeCallbacks(this);
        handler.post(this);
    }

    public void onTrickplayChanged() {
        handler.removeCallbacks(this);
        if (isTrickplayActive()) {
            endSpeedUp();
        } else {
            handler.post(this);
        }
    }

    public void reset() {
        handler.removeCallbacks(this);
        speedingUp = false;
    }

    @Override
    public void run() {
        LiveConfiguration liveConfiguration = controller.getLiveConfiguration();
        CatchupConfiguration configuration = liveConfiguration != null ? liveConfiguration.catchupConfiguration : null;
        if (configuration == null || configuration.type == CatchupConfiguration.Type.NONE || isTrickplayActive()
                || !controller.isLive()) {
            endSpeedUp();
            return;
        }
        long durationMs = controller.getDuration() / 1000L;
        long positionMs = controller.getPosition() / 1000L;
        long distanceMs = configuration.timeReference == CatchupConfiguration.TimeReference.BUFFER_AHEAD
                ? controller.getBufferedDuration() / 1000L : durationMs - positionMs;
        if (durationMs > 0L && distanceMs >= 0L) {
            boolean fallback = configuration.fallbackTimeThresholdMs > 0L
                    && distanceMs > configuration.fallbackTimeThresholdMs;
            if (fallback || (configuration.type == CatchupConfiguration.Type.SEEK
                    && distanceMs > configuration.upperTimeThresholdMs)) {
                endSpeedUp();
                controller.catchup(Math.max(0L, durationMs - controller.getLiveDelayMs()),
                        CatchupConfiguration.Type.SEEK);
            } else if (configuration.type == CatchupConfiguration.Type.SPEED) {
                if (!speedingUp && distanceMs > configuration.upperTimeThresholdMs) {
                    speedingUp = true;
                    setSpeed(configuration.speedCoefficient);
                    controller.getPlayerListeners().notifyCatchupTypeChanged(CatchupConfiguration.Type.SPEED);
                    controller.getPlayerListeners().notifyCatchupSpeedChanged(configuration.speedCoefficient);
                } else if (speedingUp && distanceMs <= configuration.lowerTimeThresholdMs) {
                    endSpeedUp();
                }
            }
        }
        handler.postDelayed(this, CHECK_INTERVAL_MS);
    }

    public boolean isTrickplayActive() {
        return controller.isTrickplayEnabled() || controller.isTrickplayOverrideActive();
    }

    public void endSpeedUp() {
        if (speedingUp) {
            speedingUp = false;
            setSpeed(1.0F);
            controller.getPlayerListeners().notifyCatchupEnded();
        }
    }

    public void setSpeed(float speed) {
        Player player = controller.playerRef.get();
        if (player != null) {
            player.setPlaybackParameters(controller.createPlaybackParameters(speed));
        }
        controller.setPlaybackSpeed(speed);
    }
}
