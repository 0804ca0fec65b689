/*
 * Holds three immutable ints that say how audio is played: usage, content type and flags.
 * Instances come from Builder or from a Parcel. writeToParcel and CREATOR both use the order
 * usage, content type, flags, so a change to one must be made in the other.
 */
package com.branovex.android.player;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Audio attributes of a playback (usage, content type and flags as in ExoPlayer's
 * AudioAttributes). The builder defaults are media usage, unknown content type and no flags.
 */
public final class AudioAttributes implements Parcelable {

    public static final Creator<AudioAttributes> CREATOR = new Creator<AudioAttributes>() {
        @Override
        public AudioAttributes createFromParcel(Parcel in) {
            // Reads in the order writeToParcel writes; a different order would silently swap
            // usage, content type and flags.
            return new AudioAttributes(in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public AudioAttributes[] newArray(int size) {
            return new AudioAttributes[size];
        }
    };

    private final int usage;
    private final int contentType;
    private final int flags;

    /**
     * Package-private, so code outside this package builds instances through Builder.
     */
    AudioAttributes(int usage, int contentType, int flags) {
        this.usage = usage;
        this.contentType = contentType;
        this.flags = flags;
    }

    public int getUsage() {
        return usage;
    }

    public int getContentType() {
        return contentType;
    }

    public int getFlags() {
        return flags;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AudioAttributes)) {
            return false;
        }
        AudioAttributes that = (AudioAttributes) o;
        // Compares all three ints, the same fields hashCode mixes, so equal attributes hash alike.
        return usage == that.usage && contentType == that.contentType && flags == that.flags;
    }

    @Override
    public int hashCode() {
        // With the builder defaults (1, 0, 0) this gives 31 * (31 * 1 + 0) + 0 = 961.
        return 31 * (31 * usage + contentType) + flags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(usage);
        dest.writeInt(contentType);
        // this.flags is needed because the parameter named flags, the Parcelable write flags,
        // shadows the audio flags field.
        dest.writeInt(this.flags);
    }

    public static final class Builder {
        private int usage = 1;
        private int contentType = 0;
        private int flags = 0;

        public Builder setUsage(int usage) {
            this.usage = usage;
            return this;
        }

        public Builder setContentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        /**
         * Each call makes a new instance, so one Builder can produce several attributes.
         */
        public AudioAttributes get() {
            return new AudioAttributes(usage, contentType, flags);
        }
    }
}
