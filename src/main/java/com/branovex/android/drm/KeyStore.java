package com.branovex.android.drm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.player.DrmKeyStorage;

import java.util.HashMap;
import java.util.Map;

/**
 * Drm Keystore
 */
public abstract class KeyStore {

    /**
     * Stores a set of keys
     *
     * @param key  the key
     * @param keys the value
     */
    public final void store(@NonNull String key, @NonNull DrmKeyStorage keys) {
        // Stored as raw bytes; get() rebuilds the value from those same bytes.
        put(key, keys.toByteArray());
    }

    /**
     * Removes the keys stored under the specified key
     */
    public final boolean remove(@NonNull String key) {
        // Returns whatever the subclass reports, typically whether an entry existed.
        return removeFromStorage(key);
    }

    /**
     * Gets a value from the storage for the specified key
     *
     * @param key the key
     * @return the value or null if the key can not be found
     */
    @Nullable
    public final DrmKeyStorage get(@NonNull String key) {
        final byte[] bytes = getBytes(key);
        if (bytes == null) {
            return null;
        }
        return new DrmKeyStorage(bytes);
    }

    /**
     * Gets all stored keys
     **/
    @NonNull
    public final Map<String, DrmKeyStorage> getAll() {
        // A null raw map gives an empty result. Each entry is wrapped in a new DrmKeyStorage; the
        // result is a fresh mutable map.
        final Map<String, byte[]> allRaw = getAllRaw();
        final Map<String, DrmKeyStorage> result = new HashMap<>();
        if (allRaw != null) {

            for (String key : allRaw.keySet()) {
                result.put(key, new DrmKeyStorage(allRaw.get(key)));
            }
        }
        return result;
    }

    /**
     * Subclasses store raw bytes only; conversion stays in the final methods above.
     */
    public abstract void put(@NonNull String uid, @NonNull byte[] keyStorage);

    public abstract boolean removeFromStorage(@NonNull String uid);

    @Nullable
    public abstract Map<String, byte[]> getAllRaw();

    @Nullable
    public abstract byte[] getBytes(@NonNull String key);

}
