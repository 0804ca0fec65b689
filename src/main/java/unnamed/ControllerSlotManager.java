package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.player.PlayerConfig;
import com.branovex.android.player.playlist.MultiControllerPlaylist;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The slots of a playlist: the active one and, for preloading, as many more as the capacity
 * says. An item is loaded into a free slot, or into the slot of an item the playlist no longer
 * keeps loaded.
 */
public class ControllerSlotManager {

    @NonNull
    public final LoadedConfigsProvider provider;
    @Nullable
    public final ControllerSlot active;
    @NonNull
    public final List<ControllerSlot> slots = new ArrayList<>();

    public ControllerSlotManager(int capacity, @NonNull LoadedConfigsProvider provider, @NonNull Context context,
            @Nullable MultiControllerPlaylist.PlaylistListener listener, @Nullable ControllerSlot active,
            boolean crossfade) {
        this.provider = provider;
        this.active = active;
        for (int i = 0; i < capacity; i++) {
            slots.add(new ControllerSlot(context, listener, crossfade));
        }
    }

    @NonNull
    public Collection<ControllerSlot> getSlots() {
        List<ControllerSlot> all = new ArrayList<>();
        if (active != null) {
            all.add(active);
        }
        all.addAll(slots);
        return all;
    }

    @Nullable
    public ControllerSlot getSlot(@NonNull PlayerConfig config) {
        for (ControllerSlot slot : getSlots()) {
            if (config.equals(slot.config)) {
                return slot;
            }
        }
        return null;
    }

    public boolean isLoaded(@NonNull PlayerConfig config) {
        return getSlot(config) != null;
    }

    /**
     * Loads the item: into the active slot when that holds nothing yet (the first item plays at
     * once), else into a free preload slot or one whose item is no longer kept loaded; without
     * such a slot the active slot's controller opens it.
     */
    @Nullable
    public ControllerSlot load(@NonNull PlayerConfig config, @Nullable ControllerSlot activeSlot) {
        ControllerSlot loaded = getSlot(config);
        if (loaded != null) {
            return loaded;
        }
        if (activeSlot != null && activeSlot.config == null) {
            activeSlot.load(config, true, 0);
            return activeSlot;
        }
        Collection<PlayerConfig> kept = provider.getLoadedConfigs();
        for (ControllerSlot slot : slots) {
            if (slot != activeSlot && (slot.config == null || !kept.contains(slot.config))) {
                slot.load(config, false, ControllerSlot.FLAG_PRELOADED);
                return slot;
            }
        }
        if (activeSlot != null) {
            activeSlot.load(config, true, 0);
        }
        return activeSlot;
    }

    /**
     * Keeps the items at the given indexes loaded: the other preload slots are released, and the
     * missing items loaded.
     */
    public void updateSlots(@Nullable List<PlayerConfig> items, @NonNull Collection<Integer> indexes,
            @Nullable ControllerSlot activeSlot) {
        if (items == null) {
            return;
        }
        Set<PlayerConfig> keep = new HashSet<>();
        for (int index : indexes) {
            keep.add(items.get(index));
        }
        for (ControllerSlot slot : slots) {
            if (slot != activeSlot && slot.config != null && !keep.contains(slot.config)) {
                slot.release();
            }
        }
        for (PlayerConfig config : keep) {
            if (!isLoaded(config)) {
                load(config, activeSlot);
            }
        }
    }

    public void releaseAll() {
        for (ControllerSlot slot : getSlots()) {
            slot.release();
        }
    }
}
