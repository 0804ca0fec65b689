/*
 * Persists content keys in a private SharedPreferences file, one entry per content ID, with each
 * byte array stored as a Base64 string and decoded again on read.
 */
package com.branovex.android.drm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * An implementation of the {@link KeyStore} using the {@link SharedPreferences}.
 */
public class SharedPreferencesKeyStore extends KeyStore {

    /**
     * Default preferences file name, used by the constructor that takes only a Context.
     */
    private static final String STORAGE_NAME = "branovex.offline.keys";

    public final SharedPreferences prefs;

    public SharedPreferencesKeyStore(@NonNull Context context) {
        this(context, STORAGE_NAME);
    }

    public SharedPreferencesKeyStore(@NonNull Context context, @NonNull String preferencesName) {
        this(context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE));
    }

    public SharedPreferencesKeyStore(@NonNull SharedPreferences preferences) {
        prefs = preferences;
    }

    public static byte[] decodeBase64(String contentKey) {
        // NO_WRAP keeps each stored string on one line; a malformed string makes Base64.decode
        // throw IllegalArgumentException.
        return Base64.decode(contentKey, Base64.NO_WRAP);
    }

    public static String encodeBase64(@NonNull byte[] contentKey) {
        return Base64.encodeToString(contentKey, Base64.NO_WRAP);
    }

    @Override
    public void put(@NonNull String contentId, @NonNull byte[] key) {
        // apply() writes to disk asynchronously, but the in-memory map sees the value at once, so
        // a getBytes that follows returns it. Putting an existing contentId replaces its key.
        prefs.edit().putString(contentId, encodeBase64(key)).apply();
    }

    @Override
    public boolean removeFromStorage(@NonNull String contentId) {
        // Returns false without editing when the ID is absent, so callers can tell whether
        // anything was removed.
        if(!prefs.contains(contentId)) {
            return false;
        }
        prefs.edit().remove(contentId).apply();
        return true;
    }

    @Nullable
    @Override
    public Map<String, byte[]> getAllRaw() {
        // Each value in the file must be a Base64 String, as put writes it; any other type fails
        // the cast below.
        Map<String, ?> all = prefs.getAll();
        Map<String, byte[]> result = new HashMap<>(all.size());
        for (String key: all.keySet()) {
            Object v = all.get(key);
            if (v != null) {
                String stringValue = (String) v;
                result.put(key, decodeBase64(stringValue));
            }
        }
        return result;
    }

    @Nullable
    @Override
    public byte[] getBytes(@NonNull String contentId) {
        String base64encodedKey = prefs.getString(contentId, null);
        // A missing ID yields null, not an empty array.
        return base64encodedKey != null ? decodeBase64(base64encodedKey) : null;
    }

}
