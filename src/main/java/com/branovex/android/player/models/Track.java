/*
 * Holds the indices, size and optional DASH descriptors of one track as public mutable fields with
 * plain getters and setters. Equality and hashing use only index, width and height, and unset
 * numeric fields hold -1.
 */
package com.branovex.android.player.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.player.DashDescriptor;

import java.util.List;
import java.util.Locale;

/**
 * Represents a single track. See {@link VideoTrack}.
 */
public class Track {

    /**
     * Nullable; setDescriptors stores the given list reference as is, so later changes to that
     * list show through getDescriptors.
     */
    public List<DashDescriptor> descriptors;
    /**
     * -1 means no index has been assigned; width and height use the same marker.
     */
    public int index = -1;
    public int width = -1;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setDescriptors(@Nullable List<DashDescriptor> descriptors) {
        this.descriptors = descriptors;
    }

    public void applyIndexes(@NonNull int[] indexMapping) {

    }

    public int height = -1;
    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }



    /**
     * Because getClass is compared, a Track never equals an instance of a subclass such as
     * VideoTrack, even with the same index and size; descriptors, groupIndex and trackIndex take
     * no part.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (getClass() != other.getClass()) {
            return false;
        }

        Track otherTrack = (Track) other;


        if (index != otherTrack.index) {
            return false;
        }

        if (width != otherTrack.width) {
            return false;
        }

        if (height != otherTrack.height) {
            return false;
        }




        return true;
    }

    @Override
    public int hashCode() {
        // Folds index, width and height in that order with factor 31, matching the fields equals
        // compares; e.g. index 0, width 2, height 3 gives (0*31+2)*31+3 = 65.
        int result = 0;
        result = 31 * result + Integer.valueOf(index).hashCode();
        result = 31 * result + Integer.valueOf(width).hashCode();
        result = 31 * result + Integer.valueOf(height).hashCode();
        return result;
    }

    /**
     * Static, so one value is shared by every Track and subclass instance.
     */
    public static Locale locale;

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The index of the track group in the player's track groups, or -1.
     */
    public int groupIndex = -1;
    /**
     * The index of the track inside its group, or -1.
     */
    public int trackIndex = -1;

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public void setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
    }

    @Nullable
    public List<DashDescriptor> getDescriptors() {
        return descriptors;
    }
}
