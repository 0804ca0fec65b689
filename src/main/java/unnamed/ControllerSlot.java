package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.player.PlayerConfig;
import com.branovex.android.player.PlayerController;
import com.branovex.android.player.playlist.MultiControllerPlaylist;

/**
 * A place for one of a playlist's player controllers: the controller (created on first use), the
 * playlist item it has open and the slot's flags (0x10: the controller takes over the settings of
 * the one it replaces).
 */
public class ControllerSlot {

    public static final int FLAG_PRELOADED = 0x10;

    @NonNull
    public final Context context;
    @Nullable
    public final MultiControllerPlaylist.PlaylistListener listener;
    public final boolean crossfade;
    @Nullable
    public PlayerController controller;
    @Nullable
    public PlayerConfig config;
    public int flags;
    public int playbackRate = 1;

    public ControllerSlot(@NonNull Context context, @Nullable MultiControllerPlaylist.PlaylistListener listener,
            boolean crossfade) {
        this.context = context;
        this.listener = listener;
        this.crossfade = crossfade;
    }

    @Nullable
    public PlayerController getController() {
        return controller;
    }

    public void setController(@Nullable PlayerController controller, int flags) {
        this.controller = controller;
        this.flags = flags;
    }

    /**
     * Creates the slot's controller if it has none.
     */
    public void ensureController() {
        if (controller == null) {
            controller = new PlayerController(context);
            if (playbackRate > 0) {
                controller.setPlaybackSpeed(playbackRate);
            }
            if (listener != null) {
                listener.onControllerAttached(controller);
            }
        }
    }

    /**
     * Opens the item in the slot's controller; a preloaded item waits paused (and, with
     * crossfade, silent) until the playlist starts it.
     */
    public void load(@NonNull PlayerConfig item, boolean startPlaying, int flags) {
        ensureController();
        PlayerController slotController = controller;
        PlayerConfig resolved = listener != null ? listener.resolveConfig(item, slotController) : item;
        if (resolved == null) {
            return;
        }
        slotController.release();
        this.config = item;
        this.flags = flags;
        slotController.openPlayer(new PlayerConfig.Builder(resolved).setStartPlaying(startPlaying || crossfade).get());
        if (crossfade && !startPlaying) {
            slotController.setVolume(0f);
        }
    }

    public void setPlaybackRate(int playbackRate) {
        this.playbackRate = playbackRate;
        if (controller != null && playbackRate > 0) {
            controller.setPlaybackSpeed(playbackRate);
        }
    }

    /**
     * Exchanges controller, item and flags with the other slot.
     */
    public void swap(@NonNull ControllerSlot other) {
        PlayerController otherController = other.controller;
        PlayerConfig otherConfig = other.config;
        int otherFlags = other.flags;
        other.controller = controller;
        other.config = config;
        other.flags = flags;
        controller = otherController;
        config = otherConfig;
        flags = otherFlags;
    }

    /**
     * Releases and drops the slot's controller.
     */
    public void release() {
        PlayerController slotController = controller;
        if (slotController != null) {
            slotController.release();
            if (listener != null) {
                listener.onControllerReleased(slotController);
            }
        }
        controller = null;
        config = null;
        flags = 0;
    }
}
