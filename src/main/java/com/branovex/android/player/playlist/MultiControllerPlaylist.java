package com.branovex.android.player.playlist;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.player.AbstractPlayerListener;
import com.branovex.android.player.PlayerConfig;
import com.branovex.android.player.PlayerController;
import com.branovex.android.player.PlayerView;
import com.branovex.android.player.PlayerViewLifecycleDelegate;
import com.branovex.android.player.Playlist;
import com.branovex.android.player.exceptions.BranovexPlayerException;
import com.branovex.utils.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import unnamed.ControllerSlot;
import unnamed.ControllerSlotManager;
import unnamed.LoadedConfigsProvider;

/**
 * Plays a list of {@link PlayerConfig}s using several {@link PlayerController}s, so that
 * previous and upcoming items can be kept loaded for fast transitions.
 * <p>
 * The controllers are kept in slots. The active slot holds the controller that is currently
 * playing and, if a {@link PlayerView} was given, shown in it. Depending on the
 * {@link Builder} settings, previous and next items are preloaded into other slots.
 */
public class MultiControllerPlaylist extends AbstractPlayerListener
        implements PlayerViewLifecycleDelegate.LifecycleListener, LoadedConfigsProvider, Playlist {

    private final static String TAG = "MultiControllerPlaylist";

    @Nullable
    public final PlayerView playerView;
    @Nullable
    public final PlaylistListener listener;
    /**
     * -1 means no item has been started; getLoadedConfigs and getCurrentItem then report nothing.
     */
    public int currentIndex = -1;
    public boolean loop = false;
    /**
     * -1 turns off time-based preloading; onFullyBuffered then preloads the next item instead.
     */
    public int preloadThreshold = -1;

    /**
     * Together with nextCount this sets the slot manager capacity, e.g. 1 previous and 2 next give
     * 3.
     */
    public int previousCount = 0;
    public int nextCount = 1;
    public boolean crossfade = false;

    public ControllerSlot activeSlot;

    /**
     * Returns the {@link PlayerConfig}s of the items that are kept loaded: the previous items,
     * the current item and the next items.
     *
     * @return the set of loaded {@link PlayerConfig}s
     */
    @Override
    public Collection<PlayerConfig> getLoadedConfigs() {
        // A set, so indexes that wrap onto the same item in loop mode add it only once. This
        // relies on PlayerConfig equals and hashCode.
        Set<PlayerConfig> result = new HashSet<>();

        if (playlistItems == null ||
                currentIndex == -1) {
            return result;
        }

        // Walks from the farthest previous item, -previousCount, up to -1. A negative result means
        // there is no such item.
        for (int i = -previousCount; i < 0; i++) {
            int prevIndex = resolveIndex(i);
            if (prevIndex >= 0) {
                result.add(playlistItems.get(prevIndex));
            }
        }
        result.add(playlistItems.get(currentIndex));
        for (int i = 1; i <= nextCount; i++) {
            int nextIndex = resolveIndex(i);
            if (nextIndex != -1) {
                result.add(playlistItems.get(nextIndex));
            }
        }

        return result;
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onStateChanged(@NonNull PlayerController.State state) {
        // Moves on automatically when the current item finishes.
        if (state == PlayerController.State.Finished) {
            next();
        }
    }


    @Override
    public void onReleased(boolean createPlaceHolder) {
        // With createPlaceHolder false, every other slot is released while the active one is kept.
        if (!createPlaceHolder) {
            // Release all controllers except the currently active one.
            for (ControllerSlot slot : slotManager.getSlots()) {
                if (!slot.equals(activeSlot)) {
                    slot.release();
                }
            }
        }
    }

    @Override
    public void onResumed(@NonNull PlayerController playerController) {
        // The resumed controller goes back into the active slot. It needs this playlist registered
        // again to deliver Finished and position events.
        activeSlot.setController(playerController, 1);
        // update controller
        playerController.addPlayerListener(this);
    }

    @Override
    public void onDestroyed() {
        // After this playlistItems is null, so getCurrentItem, next, previous and startItem all
        // return null.
        slotManager.releaseAll();
        if (playlistItems != null) {
            playlistItems.clear();
            playlistItems = null;
        }
    }

    /**
     * SOURCE retention: the annotation is dropped at compile time and is not visible at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemChangeFlags {
    }

    /**
     * No-op adapter; resolveConfig hands the config back unchanged.
     */
    public static abstract class AbstractPlaylistListener implements PlaylistListener {
        @Override
        public void onPlaylistEnd(boolean hasLoopEnabled) {

        }

        @Override
        public void onControllerAttached(@NonNull PlayerController controller) {

        }

        @Override
        public void onItemError(@NonNull PlayerController controller, @NonNull BranovexPlayerException error, @NonNull PlayerConfig config) {

        }

        @Nullable
        @Override
        public PlayerConfig resolveConfig(@NonNull PlayerConfig config, @NonNull PlayerController controller) {
            return config;
        }

        @Override
        public void onControllerDetached(@NonNull PlayerController controller) {

        }

        @Override
        public void onItemChanged(@NonNull PlayerConfig item,
                                  @Nullable PlayerController oldController,
                                  @Nullable PlayerController newController) {

        }

        @Override
        public void onControllerReleased(@NonNull PlayerController oldController) {

        }
    }

    /**
     * The listener interface to tie into playlist life cycle events.
     */
    public interface PlaylistListener {

        /**
         * Invoked when playback moves on from the last item of the playlist.
         *
         * @param hasLoopEnabled - whether playback continues with the first item.
         */
        void onPlaylistEnd(boolean hasLoopEnabled);

        void onControllerAttached(@NonNull PlayerController controller);

        @Nullable
        PlayerConfig resolveConfig(@NonNull PlayerConfig item, @NonNull PlayerController controller);

        void onControllerDetached(@NonNull PlayerController controller);

        /**
         * Invoked when playback switches to another item.
         */
        void onItemChanged(@NonNull PlayerConfig item,
                           @Nullable PlayerController oldController,
                           @Nullable PlayerController newController);

        void onControllerReleased(@NonNull PlayerController controller);

        void onItemError(@NonNull PlayerController controller,
                         @NonNull BranovexPlayerException error,
                         @NonNull PlayerConfig item);

    }

    @Override
    public void onSeekRangeChanged(long start, long end) {

    }

    @Override
    public void onPlaybackPositionChanged(long position) {
        PlayerController controller = activeSlot.getController();
        if (controller != null) {

            int nextIndex = nextIndex();

            // Preloads once the remaining time drops under preloadThreshold. For example,
            // getDuration() 120000000 gives 120000; at position 115000 the 5000 left is under a
            // threshold of 10000. The isLoaded check keeps later ticks from loading again.
            if (preloadThreshold != -1 && nextIndex != -1 && (controller.getDuration() / 1000) - position < preloadThreshold) {
                PlayerConfig nextConfig = playlistItems.get(nextIndex);
                if (!slotManager.isLoaded(nextConfig)) {
                    updatePreloads();
                }
            }

            float speed = controller.getPlaybackSpeed();
            // Rewinding at negative speed past the start steps back to the previous item.
            if (speed < 0 && position <= 0) {
                previous();
            }
        }
    }

    @Override
    public void onSeekTo(long target) {

    }

    @Override
    public void onError(@NonNull BranovexPlayerException error) {

    }

    @Override
    public void onFatalErrorOccurred(@NonNull BranovexPlayerException error) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {

    }

    /**
     * @return an unmodifiable copy of the playlist items
     */
    @Override
    public List<PlayerConfig> getPlaylist() {
        // Copied first, so later playlist changes don't show in the returned list.
        if (playlistItems == null) {
            return Collections.emptyList();
        }
        ArrayList<PlayerConfig> copy = new ArrayList<>(playlistItems);
        return Collections.unmodifiableList(copy);
    }

    public ControllerSlotManager slotManager;

    /**
     * Opens the playlist and starts its item at startIndex.
     *
     * @return the started item, or null if there is none at that index
     */
    @Nullable
    public PlayerConfig open(@NonNull List<PlayerConfig> items, int startIndex) {
        playlistItems = new ArrayList<>(items);
        return startIndex < playlistItems.size() ? startItem(startIndex) : null;
    }

    @Nullable
    public ArrayList<PlayerConfig> playlistItems;

    public MultiControllerPlaylist(@NonNull Builder builder) {
        // Only the Context is checked; all other Builder values are taken as given.
        Objects.requireNonNull(Builder.getContext(builder), "MultiControllerPlaylist requires a non-null Context.");
        this.playerView = Builder.getPlayerView(builder);
        this.listener = Builder.getListener(builder);
        this.loop = Builder.isLoop(builder);
        this.preloadThreshold = Builder.getPreloadThreshold(builder);
        this.previousCount = Builder.getPreviousCount(builder);
        this.nextCount = Builder.getNextCount(builder);
        this.crossfade = Builder.isCrossfade(builder);
        if (playerView != null) {
            playerView.getLifecycleDelegate().addLifecycleListener(this);
        }

        // Overridable and called from this constructor, so overrides run before subclass fields
        // are initialized. The manager below receives this slot, so it must be created first.
        activeSlot = createSlot(Builder.getContext(builder), listener, crossfade);
        slotManager = createManager(previousCount + nextCount, this, Builder.getContext(builder), listener, activeSlot, crossfade);

        // Must come after createManager, because it iterates the manager's slots.
        setPlaybackRate(Builder.getPlaybackRate(builder));
    }

    /**
     * Creates the active {@link ControllerSlot}. Gets called during object construction.
     *
     * @return a custom implementation
     */
    public ControllerSlot createSlot(@NonNull Context context,
                                      @Nullable PlaylistListener listener,
                                      boolean crossfade) {
        return new ControllerSlot(context, listener, crossfade);
    }

    /**
     * Gets called during object construction and gets called once.
     *
     * @param capacity - number of items kept loaded besides the current one
     * @param provider - provides the configs that should stay loaded
     * @param listener - optional
     * @param active - the active slot
     * @return a custom implementation of a slot manager
     */
    @NonNull
    public ControllerSlotManager createManager(int capacity,
                                         @NonNull LoadedConfigsProvider provider,
                                         @NonNull Context context,
                                         @Nullable PlaylistListener listener,
                                         @Nullable ControllerSlot active,
                                         boolean crossfade) {
        return new ControllerSlotManager(capacity, provider, context, listener, active, crossfade);
    }

    public final int nextIndex() {
        return resolveIndex(1);
    }

    /**
     * Without loop, a position past the end gives -1, e.g. size 5, current 4, relative 1. With
     * loop the same input wraps: (4 + 1) % 5 = 0. A null playlist gives -1.
     */
    public final int resolveIndex(int relative) {
        if (playlistItems != null) {
            int nextIndex = currentIndex + relative;

            if (loop) {
                int size = playlistItems.size();
                return ((nextIndex % size) + size) % size;
            } else {
                return nextIndex < playlistItems.size() ? nextIndex : -1;
            }
        }
        return -1;
    }

    public final void notifyItemChanged(@NonNull PlayerConfig config,
                                   @Nullable PlayerController oldController,
                                   @Nullable PlayerController newController) {
        if (listener != null) {
            listener.onItemChanged(config, oldController, newController);
        }
    }

    public final int previousIndex() {
        return resolveIndex(-1);
    }

    /**
     * Returns the currently active PlayerController.
     *
     * @return the current player controller
     */
    @NonNull
    public PlayerController getCurrentController() {
        activeSlot.ensureController();
        return activeSlot.getController();
    }

    /**
     * Returns the currently assigned item from the playlist.
     *
     * @return null if there is no item available
     */
    @Override
    public PlayerConfig getCurrentItem() {
        if (playlistItems != null && currentIndex >= 0) {
            return playlistItems.get(currentIndex);
        }
        return null;
    }

    /**
     * Displays the next item in the queue.
     *
     * @return null if this wasn't possible
     */
    @Nullable
    public PlayerConfig next() {
        // The end is announced when leaving the last item, with or without loop. Without loop,
        // nextIndex is then -1 and startItem returns null.
        if (playlistItems != null && currentIndex == (playlistItems.size() -1)) {
            Log.verbose(TAG, "Reached playlist end");
            notifyPlaylistEnd();
        }
        return startItem(nextIndex());
    }

    public final void notifyPlaylistEnd() {
        if (listener != null) {
            listener.onPlaylistEnd(loop);
        }
    }

    /**
     * Rewinds to a previous item in the playlist.
     *
     * @return null if no previous item can be displayed
     */
    @Nullable
    public PlayerConfig previous() {
        return startItem(previousIndex());
    }

    /**
     * Sets the playback rate on _all_ {@link PlayerController}s.
     * @param playbackRate - a valid playback rate
     */
    public void setPlaybackRate(int playbackRate) {
        // update all active players with new configuration
        Collection<ControllerSlot> players = slotManager.getSlots();
        for (ControllerSlot player : players) {
            player.setPlaybackRate(playbackRate);
        }
    }

    public final PlayerConfig startItem(int targetIndex) {
        // Negative indexes, including -1 from resolveIndex, start nothing, and neither does a
        // missing playlist.
        if (targetIndex >= 0 && playlistItems != null) {
            Log.debug(TAG, "Starting playback of item " + targetIndex);
            PlayerConfig config = playlistItems.get(targetIndex);
            int oldIndex = currentIndex;
            currentIndex = targetIndex;
            ControllerSlot slot;
            // Reuses the slot already holding this config; otherwise the manager loads it, given
            // activeSlot.
            if (!slotManager.isLoaded(config)) {
                slot = slotManager.load(config, activeSlot);
            } else {
                slot = slotManager.getSlot(config);
            }
            if (slot == null) {
                Log.warn(TAG, "Couldn't find a PlayerController");
                currentIndex = oldIndex;
                return null;
            }

            PlayerController oldController = activeSlot.getController();
            // The old controller is unbound first, so its events, such as Finished, no longer
            // reach this playlist.
            unbindController(oldController);
            PlayerController newController = slot.getController();
            bindController(newController);

            // Without crossfade the old controller pauses. With crossfade both keep playing and
            // only the volumes swap.
            if (!crossfade) {
                if (oldController != null) {
                    oldController.pausePlayback();
                }
                newController.startPlayback();
            } else {
                if (oldController != null) {
                    oldController.setVolume(0f);
                }
                newController.setVolume(1f);
            }

            // slots flagged with 0x10 take over the settings of the previous controller
            if ((slot.flags & 0x10) == 0x10 && oldController != null) {
                newController.applyTrickplayConfiguration(oldController.getTrickplayConfiguration());
                newController.setSyncedSettings(oldController.getSyncedSettings());
            }

            // Listeners hear of the change before the slots swap.
            notifyItemChanged(playlistItems.get(targetIndex), oldController, newController);

            activeSlot.swap(slot);

            // Runs after currentIndex and activeSlot are updated, so the preload window centres on
            // the new item.
            updatePreloads();

            return playlistItems.get(targetIndex);
        }
        return null;
    }

    public final void unbindController(@Nullable PlayerController oldController) {
        if (oldController != null) {
            oldController.removePlayerListener(this);
            oldController.setPlayerView(null);
        }
    }

    public final void bindController(@Nullable PlayerController pc) {
        if (pc != null) {
            // The view is optional; the listener is added even without one.
            if (playerView != null) {
                playerView.setPlayerController(pc);
            }
            pc.addPlayerListener(this);
        }
    }

    public final void preload(int index) {
        // -1 is what resolveIndex returns when there is no such item.
        if (index == -1) {
            return;
        }
        if (playlistItems != null) {
            PlayerConfig nextItem = playlistItems.get(index);
            slotManager.load(nextItem, activeSlot);
        }
    }

    @Override
    public void onFullyBuffered() {
        if (preloadThreshold == -1) {
            // no buffer threshold? preload if we change to full buffered
            preload(nextIndex());
        }
    }

    public final void updatePreloads() {
        Collection<Integer> indexes = new HashSet<>();

        // The full window is kept only when any previous item or more than one next item is asked
        // for. Otherwise the next item is added only near the end of the current one.
        if (previousCount > 0 || nextCount > 1) {
            // keep the configured range of previous and next items
            for (int i = 1; i <= previousCount; i++) {
                final int index = resolveIndex(-i);
                if (index >= 0) {
                    indexes.add(index);
                }
            }
            indexes.add(currentIndex);
            for (int i = 1; i <= nextCount; i++) {
                final int index = resolveIndex(i);
                if (index >= 0) {
                    indexes.add(index);
                }
            }
        } else {
            // keep the current item and, close to its end, the next one
            indexes.add(currentIndex);
            int nextIndex = nextIndex();
            if (nextIndex != -1) {
                int position = (int) (activeSlot.getController().getPosition() / 1000);
                if (preloadThreshold != -1 &&
                        activeSlot.getController() != null &&
                        (activeSlot.getController().getDuration() / 1000) - position < preloadThreshold) {

                    PlayerConfig nextConfig = playlistItems.get(nextIndex);

                    if (!slotManager.isLoaded(nextConfig)) {
                        indexes.add(nextIndex);
                    }
                }
            }
        }
        // Receives every index to keep, the current one included. The set drops duplicates caused
        // by wrapping.
        slotManager.updateSlots(playlistItems, indexes, activeSlot);
    }

    /**
     * Unset fields keep Java defaults: preloadThreshold 0 rather than -1, nextCount 0 rather than
     * the playlist's 1, playbackRate 0, and loop and crossfade false. Set preloadThreshold to -1
     * to preload on full buffering.
     */
    public static final class Builder {
        @NonNull
        public Context context;
        @Nullable
        public PlayerView playerView;
        @Nullable
        public PlaylistListener listener;
        public boolean loop;
        public int preloadThreshold;
        public int previousCount;
        public int nextCount;
        public boolean crossfade;
        public int playbackRate;

        public Builder() {
        }

        public static Context getContext(Builder b) {
            return b.context;
        }

        public static PlayerView getPlayerView(Builder b) {
            return b.playerView;
        }

        public static PlaylistListener getListener(Builder b) {
            return b.listener;
        }

        public static boolean isLoop(Builder b) {
            return b.loop;
        }

        public static int getPreloadThreshold(Builder b) {
            return b.preloadThreshold;
        }

        public static int getPreviousCount(Builder b) {
            return b.previousCount;
        }

        public static int getNextCount(Builder b) {
            return b.nextCount;
        }

        public static boolean isCrossfade(Builder b) {
            return b.crossfade;
        }

        public static int getPlaybackRate(Builder b) {
            return b.playbackRate;
        }

        public MultiControllerPlaylist get() {
            return new MultiControllerPlaylist(this);
        }

    }
}
