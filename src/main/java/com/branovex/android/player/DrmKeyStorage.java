/*
 * Serializes a DRM key set id together with clock-sync and expiry values into a tagged byte
 * layout, and parses it back; any array without that layout is treated as a bare key set id in an
 * older format. toByteArray and the byte[] constructor must agree on the layout: magic int, length
 * int, key bytes, version int, four longs and one flag byte.
 */
package com.branovex.android.player;

import com.branovex.utils.Log;

import java.math.BigInteger;
import java.nio.ByteBuffer;

public class DrmKeyStorage {

    public final byte[] keySetId;
    public final long serverToLocalOffsetMs;
    public final long keyValidUntilMs;
    public final long syncLocalTime;
    public final long syncElapsedTime;
    public final byte flags;

    public DrmKeyStorage(byte[] keySetId, long serverToLocalOffsetMs, long keyValidUntilMs, long syncLocalTime, long syncElapsedTime, byte flags) {
        this.keySetId = keySetId;
        this.serverToLocalOffsetMs = serverToLocalOffsetMs;
        this.keyValidUntilMs = keyValidUntilMs;
        this.syncLocalTime = syncLocalTime;
        this.syncElapsedTime = syncElapsedTime;
        this.flags = flags;
    }

    public static DrmKeyStorage fromKeySetId(byte[] keySetId) {
        // Uses the same defaults as the old-format branch of the parsing constructor: offset 0,
        // the three times -1 and flags 0.
        return new DrmKeyStorage(keySetId, 0L, -1L, -1L, -1L, (byte) 0);
    }

    public byte[] toByteArray() {
        // The size is the key length plus 45 fixed bytes, so a 16-byte key set id yields 61 bytes;
        // ByteBuffer writes big-endian by default.
        return ByteBuffer.allocate(4 + 4 + keySetId.length + 4 + 8 + 8 + 8 + 8 + 1)
                .putInt(0xca571ab5)
                .putInt(keySetId.length).put(keySetId).putInt(0x01)
                .putLong(serverToLocalOffsetMs)
                .putLong(keyValidUntilMs)
                .putLong(syncLocalTime)
                .putLong(syncElapsedTime)
                .put(flags)
                .array();
    }

    @Override
    public String toString() {
        return "DrmKeyStorage{" +
                "keySetId=" + new BigInteger(1, keySetId).toString(16) +
                ", serverToLocalOffsetMs=" + serverToLocalOffsetMs +
                ", keyValidUntilMs=" + keyValidUntilMs +
                ", syncLocalTime=" + syncLocalTime +
                ", syncElapsedTime=" + syncElapsedTime +
                ", flags=" + new BigInteger(1, new byte[] {flags}).toString(2) + '}';
    }

    public DrmKeyStorage(byte[] drmKeySetId) {
        ByteBuffer bb = ByteBuffer.wrap(drmKeySetId);
        // An array shorter than eight bytes throws BufferUnderflowException here, before the
        // format check.
        int magic = bb.getInt();
        int keySetIdLength = bb.getInt();
        // Both the magic and the exact total length must match; otherwise the whole input becomes
        // the key set id.
        if (magic != 0xca571ab5 || (keySetIdLength + 4 + 4 + 4 + 8 + 8 + 8 + 8 + 1) != drmKeySetId.length) {
            Log.info("DrmKeyStorage", "Magic not found or length not matching, assuming old format");
            this.keySetId = drmKeySetId;
            this.serverToLocalOffsetMs = 0;
            this.keyValidUntilMs = -1;
            this.syncLocalTime = -1;
            this.syncElapsedTime = -1;
            this.flags = 0;
        } else {
            // New format
            this.keySetId = new byte[keySetIdLength];
            bb.get(keySetId);
            int version = bb.getInt();
            // Any version up to 1 is read with this layout, and higher ones throw.
            if(version > 1) {
                throw new IllegalArgumentException("Unexpected version: " + version);
            }
            serverToLocalOffsetMs = bb.getLong();
            keyValidUntilMs = bb.getLong();
            syncLocalTime = bb.getLong();
            syncElapsedTime = bb.getLong();
            flags = bb.get();
        }
    }
}
