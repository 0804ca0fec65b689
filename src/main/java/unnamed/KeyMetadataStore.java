/*
 * Records the DRM status, group and owning session for each key UUID as session events arrive.
 * onSessionCreated and onKeyRequest bind keys to a session. The key-response and key-info methods
 * settle the listed keys and mark the session's remaining keys NotFound. removeKeys drops all
 * entries of the session that putSessionMapping linked to a key ID. With grouping enabled, every
 * session-wide update also reaches each key sharing the group of one of the session's keys, even
 * keys in other sessions. Byte key IDs are converted with DrmUtils.bytesToUuid before lookup.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.drm.DrmUtils;
import com.branovex.android.drm.KeyStatus;
import com.branovex.android.player.PlayerListeners;
import com.branovex.utils.Log;
import com.google.android.exoplayer2.drm.ExoMediaDrm;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Tracks DRM status, group and owning session per key ID. Every mutator is synchronized on this
 * instance and calls listeners.notifyKeyStatusChanged() at most once, only when a status changed or an entry was added.
 */
final public class KeyMetadataStore {
    /**
     * The flag is static, so it switches debug dumps on or off for every instance. Each dump
     * builds the full toString() text while the lock is held.
     */
    public static boolean loggingEnabled = false;

    /**
     * Maps each key UUID to its entry. Most event methods add entries, and only clear and
     * removeKeys delete them.
     */
    public final HashMap<UUID, KeyEntry> keyEntries;
    /**
     * Maps key ID bytes to session ID bytes. The arrays are wrapped in ByteBuffer so lookups
     * compare contents rather than array identity. Only removeKeys reads this map.
     */
    public final HashMap<ByteBuffer, ByteBuffer> sessionByKeyId;
    /**
     * When true, status changes spread from a session to all keys sharing its group, and addKeys
     * copies a usable key's session to new keys.
     */
    public final boolean groupingEnabled;
    public final @NonNull
    PlayerListeners listeners;

    /**
     * A mutable per-key record. Keys first seen through a session event start with a null group,
     * and keys added by addKeys without a shared session start with a null sessionId.
     */
    public static final class KeyEntry {
        @Nullable
        public String group;
        @Nullable
        public byte[] sessionId;
        @NonNull
        public KeyStatus status;

        public KeyEntry(@Nullable String group, @Nullable byte[] sessionId, @NonNull KeyStatus status) {
            this.group = group;
            this.sessionId = sessionId;
            this.status = status;
        }
    }

    public KeyMetadataStore(boolean enableKeyGrouping, @NonNull PlayerListeners playerListeners) {
        Log.debug("KeyMetadataStore", "key grouping is " + (enableKeyGrouping ? "enabled" : "disabled"));
        this.groupingEnabled = enableKeyGrouping;
        this.listeners = playerListeners;
        keyEntries = new HashMap<>();
        sessionByKeyId = new HashMap<>();
    }

    /**
     * The session mapping is cleared even when there are no key entries. listeners.notifyKeyStatusChanged() runs only
     * if entries existed.
     */
    synchronized public void clear() {
        sessionByKeyId.clear();
        if (!keyEntries.isEmpty()) {
            keyEntries.clear();
            if (loggingEnabled) {
                Log.debug("KeyMetadataStore", "clear: " + toString());
            }
            listeners.notifyKeyStatusChanged();
        }
    }

    @NonNull
    synchronized public KeyStatus getKeyStatus(@NonNull UUID keyId) {
        KeyEntry tmpEntry = keyEntries.get(keyId);
        return tmpEntry != null ? tmpEntry.status : KeyStatus.Unknown;
    }

    @NonNull
    synchronized public KeyStatus getKeyStatusForKeyId(@NonNull byte[] keyId) {
        return keyId != null ? getKeyStatus(DrmUtils.bytesToUuid(keyId)) : KeyStatus.Unknown;
    }

    /**
     * Returns true for four statuses, including the failure ones. It is not synchronized because
     * it reads only its argument. addKeys uses it to pick a key whose session it shares.
     */
    public final boolean isUsableStatus(@NonNull KeyStatus status) {
        return status == KeyStatus.Usable || status == KeyStatus.Invalid || status == KeyStatus.OutputNotAllowed || status == KeyStatus.NotFound;
    }

    /**
     * Sets newStatus on every key bound to this session. With grouping, it also sets it on each
     * key in the group taken from the session's first key with a non-null group, in HashMap
     * iteration order. Returns whether any status really changed: two Waiting keys set to Usable
     * return true, and repeating the call returns false.
     */
    synchronized public boolean updateKeyStatus(@NonNull byte[] sessionId, @NonNull KeyStatus newStatus) {
        boolean notifyListeners = false;
        String group = null;

        for (Map.Entry<UUID, KeyEntry> tmpEntry : keyEntries.entrySet()) {
            // Entries without a session never match here, so a key with a null session is reached
            // only through its group.
            if (tmpEntry.getValue().sessionId != null && Arrays.equals(sessionId, tmpEntry.getValue().sessionId)) {
                if (group == null) {
                    group = tmpEntry.getValue().group;
                }
                if (tmpEntry.getValue().status != KeyStatus.NotFound && tmpEntry.getValue().status != KeyStatus.Invalid && tmpEntry.getValue().status != KeyStatus.OutputNotAllowed) {
                    // The flag latches: once one entry differs, it stays true for the rest of the
                    // call.
                    if (!notifyListeners) notifyListeners = tmpEntry.getValue().status != newStatus;
                    tmpEntry.getValue().status = newStatus;
                }
            }
        }
        if (groupingEnabled && group != null) {
            for (Map.Entry<UUID, KeyEntry> tmpEntry : keyEntries.entrySet()) {
                if ((tmpEntry.getValue().group != null && group.equals(tmpEntry.getValue().group)) &&
                        (tmpEntry.getValue().status != KeyStatus.NotFound && tmpEntry.getValue().status != KeyStatus.Invalid && tmpEntry.getValue().status != KeyStatus.OutputNotAllowed)) {
                    if (!notifyListeners) notifyListeners = tmpEntry.getValue().status != newStatus;
                    tmpEntry.getValue().status = newStatus;
                }
            }
        }
        if (loggingEnabled) {
            Log.debug("KeyMetadataStore", "onKeyStatusChanged (all in session), key status changed = " + notifyListeners + " : " + toString());
        }
        if (notifyListeners) {
            listeners.notifyKeyStatusChanged();
        }
        return notifyListeners;
    }

    /**
     * Like updateKeyStatus but only updates the single key entry.
     */
    synchronized public boolean updateSingleKeyStatus(@NonNull byte[] sessionId, @NonNull byte[] keyId, @NonNull KeyStatus newStatus) {
        boolean notifyListeners;
        UUID key = DrmUtils.bytesToUuid(keyId);
        KeyEntry tmpEntry = keyEntries.get(key);

        if (tmpEntry != null) {
            // An existing entry takes newStatus even when it is Invalid or NotFound, unlike in
            // updateKeyStatus. Its stored session is left as it was.
            notifyListeners = tmpEntry.status != newStatus;
            tmpEntry.status = newStatus;
        } else {
            // An unseen key is added with this session and no group, and this branch always counts
            // as a change.
            keyEntries.put(key, new KeyEntry(null, sessionId, newStatus));
            notifyListeners = true;
        }
        if (loggingEnabled) {
            Log.debug("KeyMetadataStore", "onKeyStatusChanged (one in session), key status changed = " + notifyListeners + " : " + toString());
        }
        if (notifyListeners) {
            listeners.notifyKeyStatusChanged();
        }
        return notifyListeners;
    }

    /**
     * Puts each key into group. New keys start as Unknown, or as NotFound when a session to share
     * was found.
     */
    synchronized public void addKeys(@NonNull String group, @NonNull UUID... keys) {
        byte[] sessionId = null;
        boolean notifyListeners = false;
        KeyStatus newStatus;

        // With grouping, the session of the first listed key that passes isUsableStatus is given
        // to every new key in this call. For example, keys A (Usable, session S) and B (absent)
        // leave B as NotFound in S.
        if (groupingEnabled) {
            for (UUID key : keys) {
                KeyEntry tmpEntry = keyEntries.get(key);
                if (tmpEntry != null && isUsableStatus(tmpEntry.status)) {
                    sessionId = tmpEntry.sessionId;
                    break;
                }
            }
        }
        for (UUID key : keys) {
            KeyEntry tmpEntry = keyEntries.get(key);
            if (tmpEntry == null) {
                newStatus = sessionId != null ? KeyStatus.NotFound : KeyStatus.Unknown;
                keyEntries.put(key, new KeyEntry(group, sessionId, newStatus));
                // Only NotFound additions notify; adding Unknown keys or regrouping existing ones
                // stays silent.
                if (newStatus != KeyStatus.Unknown) {
                    notifyListeners = true;
                }
            } else {
                // Existing keys keep their status and session; only their group is replaced.
                tmpEntry.group = group;
            }
        }
        if (loggingEnabled) {
            Log.debug("KeyMetadataStore", "addKeys, key status changed = " + notifyListeners + " : " + toString());
        }
        if (notifyListeners) {
            listeners.notifyKeyStatusChanged();
        }
    }

    /**
     * Binds each key to sessionId and marks it Waiting unless it is already Usable.
     */
    synchronized public void onKeyRequest(@NonNull byte[] sessionId, @NonNull UUID... keys) {
        boolean notifyListeners = false;

        for (UUID key : keys) {
            KeyEntry tmpEntry = keyEntries.get(key);

            if (tmpEntry != null) {
                tmpEntry.sessionId = sessionId;
                if (!notifyListeners) {
                    // Notification happens only for a new key, or for a key moving into Waiting
                    // from a status other than Usable. A repeated request for keys that are
                    // already Waiting stays silent.
                    notifyListeners = tmpEntry.status != KeyStatus.Usable && tmpEntry.status != KeyStatus.Waiting;
                }
                if (tmpEntry.status != KeyStatus.Usable) {
                    tmpEntry.status = KeyStatus.Waiting;
                }
            } else {
                keyEntries.put(key, new KeyEntry(null, sessionId, KeyStatus.Waiting));
                notifyListeners = true;
            }
        }

        if (loggingEnabled) {
            Log.debug("KeyMetadataStore", "onKeyRequestWithKeys, key status changed = " + notifyListeners + " : " + toString());
        }
        if (notifyListeners) {
            listeners.notifyKeyStatusChanged();
        }
    }

    synchronized public void updateFromKeyInfo(@NonNull byte[] sessionId, @NonNull List<ExoMediaDrm.KeyStatus> keyInformation) {
        boolean notifyListeners = false;
        KeyStatus newStatus;
        KeyEntry tmpEntry;
        String group = null;

        for (ExoMediaDrm.KeyStatus ks : keyInformation) {
            // Status code 0 maps to Usable and 2 to OutputNotAllowed; every other code becomes
            // Invalid.
            if (ks.getStatusCode() == 0) {
                newStatus = KeyStatus.Usable;
            } else if (ks.getStatusCode() == 2) {
                newStatus = KeyStatus.OutputNotAllowed;
            } else {
                newStatus = KeyStatus.Invalid;
            }

            tmpEntry = keyEntries.get(DrmUtils.bytesToUuid(ks.getKeyId()));

            if (tmpEntry != null) {
                // A reported key moves to this session even if another session held it before.
                tmpEntry.sessionId = sessionId;

                if (!notifyListeners) {
                    notifyListeners = tmpEntry.status != newStatus;
                }

                tmpEntry.status = newStatus;
            } else {
                keyEntries.put(DrmUtils.bytesToUuid(ks.getKeyId()), new KeyEntry(null, sessionId, newStatus));
                notifyListeners = true;
            }
        }

        // keys of this session that were not reported are marked as not found
        for (Map.Entry<UUID, KeyEntry> entry : keyEntries.entrySet()) {

            if (entry.getValue().sessionId != null && Arrays.equals(sessionId, entry.getValue().sessionId)) {
                if (group == null) {
                    group = entry.getValue().group;
                }

                // Keys holding one of the three reported statuses keep it. Any other status, such
                // as Waiting or Unknown, becomes NotFound.
                if (entry.getValue().status != KeyStatus.Usable && entry.getValue().status != KeyStatus.Invalid && entry.getValue().status != KeyStatus.OutputNotAllowed) {
                    if (!notifyListeners) notifyListeners = entry.getValue().status != KeyStatus.NotFound;
                    entry.getValue().status = KeyStatus.NotFound;
                }
            }
        }
        // With grouping, the same NotFound marking reaches every group member, including keys
        // bound to another session or to none.
        if (groupingEnabled && group != null) {
            for (Map.Entry<UUID, KeyEntry> entry : keyEntries.entrySet()) {
                if (entry.getValue().group != null && group.equals(entry.getValue().group) &&
                        (entry.getValue().status != KeyStatus.Usable && entry.getValue().status != KeyStatus.Invalid && entry.getValue().status != KeyStatus.OutputNotAllowed)) {
                    if (!notifyListeners) notifyListeners = entry.getValue().status != KeyStatus.NotFound;
                    entry.getValue().status = KeyStatus.NotFound;
                }
            }
        }
        if (loggingEnabled) {
            Log.debug("KeyMetadataStore", "onKeyResponseWithKeyInfo, key status changed = " + notifyListeners + " : " + toString());
        }
        if (notifyListeners) {
            listeners.notifyKeyStatusChanged();
        }
    }

    /**
     * Marks the listed keys Usable in this session, then turns every other key of the session that
     * is not Usable into NotFound. A null list skips the first step.
     */
    synchronized public void onKeyResponse(@NonNull byte[] sessionId, @Nullable List<UUID> keys) {
        String group = null;
        boolean notifyListeners = false;
        KeyEntry tmpEntry;

        if (keys != null) {
            for (UUID key : keys) {
                tmpEntry = keyEntries.get(key);

                if (tmpEntry != null) {
                    tmpEntry.sessionId = sessionId;
                    if (!notifyListeners) {
                        notifyListeners = tmpEntry.status != KeyStatus.Usable;
                    }

                    tmpEntry.status = KeyStatus.Usable;
                } else {
                    keyEntries.put(key, new KeyEntry(null, sessionId, KeyStatus.Usable));
                    notifyListeners = true;
                }
            }
        }

        for (Map.Entry<UUID, KeyEntry> entry : keyEntries.entrySet()) {

            if (entry.getValue().sessionId != null && Arrays.equals(sessionId, entry.getValue().sessionId)) {

                // Unlike updateFromKeyInfo, this also overwrites Invalid and OutputNotAllowed keys
                // with NotFound.
                if (entry.getValue().status != KeyStatus.Usable) {
                    if (!notifyListeners) {
                        notifyListeners = entry.getValue().status != KeyStatus.NotFound;
                    }
                    entry.getValue().status = KeyStatus.NotFound;
                }
            }
        }

        if (groupingEnabled) {
            // Without a key list, the group comes from the session's keys, and the loop stops at
            // the first one with a non-null group.
            if (keys == null) {
                for (Map.Entry<UUID, KeyEntry> entry : keyEntries.entrySet()) {

                    if (entry.getValue().sessionId != null && Arrays.equals(sessionId, entry.getValue().sessionId)) {
                        group = entry.getValue().group;

                        if (group != null) {
                            break;
                        }
                    }
                }
            } else {
                // With a list, the first listed key that has a non-null group supplies it. Listed
                // keys added above have a null group, so the loop moves past them.
                for (int i = 0; i < keys.size() && group == null; i++) {

                    tmpEntry = keyEntries.get(keys.get(i));
                    if (tmpEntry != null) {
                        group = tmpEntry.group;
                    }
                }
            }
            // Group members that are not Usable become NotFound even when they belong to another
            // session. For example, group members A (Usable) and B (Waiting, other session) end
            // with B set to NotFound.
            if (group != null) {
                for (Map.Entry<UUID, KeyEntry> entry : keyEntries.entrySet()) {

                    if (entry.getValue().group != null && group.equals(entry.getValue().group)) {

                        if (entry.getValue().status != KeyStatus.Usable) {

                            if (!notifyListeners) {
                                notifyListeners = entry.getValue().status != KeyStatus.NotFound;
                            }

                            entry.getValue().status = KeyStatus.NotFound;
                        }
                    }
                }
            }
        }
        if (loggingEnabled) {
            Log.debug("KeyMetadataStore", "onKeyResponseWithKeys, key status changed = " + notifyListeners + " : " + toString());
        }
        if (notifyListeners) {
            listeners.notifyKeyStatusChanged();
        }
    }

    /**
     * Used when the key status is not reported and we need to just consider everything
     * to be OK.
     */
    synchronized public void setUsableForSession(@NonNull byte[] sessionId) {
        boolean notifyListeners = false;
        String group = null;

        for (Map.Entry<UUID, KeyEntry> tmpEntry : keyEntries.entrySet()) {
            // Every key of the session becomes Usable, overriding even Invalid and NotFound.
            if (tmpEntry.getValue().sessionId != null && Arrays.equals(sessionId, tmpEntry.getValue().sessionId)) {
                if (group == null) {
                    group = tmpEntry.getValue().group;
                }
                if (!notifyListeners) notifyListeners = tmpEntry.getValue().status != KeyStatus.Usable;
                tmpEntry.getValue().status = KeyStatus.Usable;
            }
        }

        // With grouping, the first non-null group found among the session's keys extends Usable to
        // every key in that group.
        if (groupingEnabled && group != null) {
            for (Map.Entry<UUID, KeyEntry> tmpEntry : keyEntries.entrySet()) {
                if (tmpEntry.getValue().group != null && group.equals(tmpEntry.getValue().group)) {
                    if (!notifyListeners) notifyListeners = tmpEntry.getValue().status != KeyStatus.Usable;
                    tmpEntry.getValue().status = KeyStatus.Usable;
                }
            }
        }
        if (loggingEnabled) {
            Log.debug("KeyMetadataStore", "onKeyResponseWithNoInfo, key status changed = " + notifyListeners + " : " + toString());
        }
        if (notifyListeners) {
            listeners.notifyKeyStatusChanged();
        }
    }

    /**
     * A later mapping for the same key ID replaces the earlier one. Mappings stay until clear(),
     * because removeKeys leaves them in place.
     */
    synchronized public void putSessionMapping(@NonNull byte[] sessionId, @NonNull byte[] keyId) {
        sessionByKeyId.put(ByteBuffer.wrap(keyId), ByteBuffer.wrap(sessionId));
    }

    /**
     * Binds keys to the session without touching their status. Only newly added keys, which start
     * Unknown, trigger a notification.
     */
    synchronized public void onSessionCreated(@NonNull byte[] sessionId, @NonNull UUID... keys) {
        boolean notifyListeners = false;
        KeyEntry tmpEntry;

        for (UUID key : keys) {
            tmpEntry = keyEntries.get(key);

            if (tmpEntry != null) {
                // An existing key keeps its status even when it moves over from another session.
                tmpEntry.sessionId = sessionId;
            } else {
                keyEntries.put(key, new KeyEntry(null, sessionId, KeyStatus.Unknown));
                notifyListeners = true;
            }
        }
        if (loggingEnabled) {
            Log.debug("KeyMetadataStore", "onSessionCreatedWithKeys, key status changed = " + notifyListeners + " : " + toString());
        }
        if (notifyListeners) {
            listeners.notifyKeyStatusChanged();
        }
    }

    /**
     * Deletes every entry bound to the session mapped to this key ID, not only the given key.
     * Without a mapping, nothing changes.
     */
    synchronized public void removeKeys(@NonNull byte[] keyId) {
        ByteBuffer session = sessionByKeyId.get(ByteBuffer.wrap(keyId));
        boolean notifyListeners = false;

        if (session != null) {
            Iterator<Map.Entry<UUID, KeyEntry>> iterator = keyEntries.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<UUID, KeyEntry> entry = iterator.next();
                // session.array() returns the wrapped session array, so entries match by equal
                // bytes. Entries with a null session never match.
                if (Arrays.equals(session.array(), entry.getValue().sessionId)) {
                    notifyListeners = true;
                    iterator.remove();
                }
            }
        }
        if (loggingEnabled) {
            Log.debug("KeyMetadataStore", "removeKeys, key status changed = " + notifyListeners + " : " + toString());
        }
        if (notifyListeners) {
            listeners.notifyKeyStatusChanged();
        }
    }


    @Override
    @NonNull
    synchronized public String toString() {
        // Returns "empty" when there are no entries. Otherwise it returns one newline-prefixed
        // line per key, and the group shows "disabled" when grouping is off.
        if (keyEntries.entrySet().isEmpty()) {
            return "empty";
        }

        String result = "";
        for (Map.Entry<UUID, KeyEntry> tmpEntry : keyEntries.entrySet()) {
            result += "\nUUID = " + DrmUtils.uuidToString(tmpEntry.getKey()) +
                    ", Status = " + tmpEntry.getValue().status +
                    ", Group = " + (groupingEnabled ? tmpEntry.getValue().group : "disabled") +
                    ", Session = " + DrmUtils.toHexString(tmpEntry.getValue().sessionId);
        }
        return result;
    }
}
