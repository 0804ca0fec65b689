/*
 * Immutable pair of a group index and a track index, both fixed at construction.
 */
package com.branovex.android.player;

public class TrackIndexOverride {
    public final int groupIndex;
    public final int trackIndex;

    public TrackIndexOverride(int groupIndex, int trackIndex) {
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
    }
}
