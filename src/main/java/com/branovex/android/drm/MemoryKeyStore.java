/*
 * Keeps key blobs in one static HashMap, so every instance shares the same entries for the life of
 * the process.
 */
package com.branovex.android.drm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MemoryKeyStore extends KeyStore {

    /**
     * getAllRaw wraps this live map as a read-only view, not a copy.
     */
    public final static Map<String, byte[]> store = new HashMap<>();

    @Override
    public void put(@NonNull String uid, @NonNull byte[] keys) {
        store.put(uid, keys);
    }

    @Override
    public boolean removeFromStorage(@NonNull String uid) {
        // Returns true only when uid had an entry; otherwise the map is left unchanged.
        if (store.containsKey(uid)) {
            store.remove(uid);
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public Map<String, byte[]> getAllRaw() {
        return Collections.unmodifiableMap(store);
    }

    @Nullable
    @Override
    public byte[] getBytes(@NonNull String key) {
        return store.get(key);
    }
}
