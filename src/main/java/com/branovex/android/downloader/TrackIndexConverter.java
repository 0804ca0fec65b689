package com.branovex.android.downloader;

/**
 * Converts the track index that is split into the last 16 bits identifying the
 * index of the track within the group and first 16 bits identify the group index of the track.
 */
public class TrackIndexConverter {

    public static int getGroupIndex(int trackIndex) {
        if (hasFlag(trackIndex)) {
            return getUpperHalf(clearFlag(trackIndex));
        } else {
            return -1;
        }
    }

    public static int getTrackIndex(int trackIndex) {
        if (hasFlag(trackIndex)) {
            return getLowerHalf(clearFlag(trackIndex));
        } else {
            return -1;
        }
    }

    public static int getLowerHalf(int trackIndex) {
        // Shifting left and then unsigned right keeps the low 16 bits, so 0x00020003 gives 3.
        return (trackIndex << 16) >>> 16;
    }

    public static int getUpperHalf(int trackIndex) {
        // The signed shift keeps the sign, so a set top bit gives a negative group.
        return (trackIndex & 0xFFFF0000) >> 16;
    }

    public static boolean hasFlag(int trackIndex) {
        // All four flag bits must be set. Clearing them caps the track index at 0x0FFF.
        return (trackIndex & 0xF000) == 0xF000;
    }

    public static int clearFlag(int trackIndex) {
        return trackIndex & ~0xF000;
    }
}
